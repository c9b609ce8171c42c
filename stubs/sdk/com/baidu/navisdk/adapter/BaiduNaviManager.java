/*
 * Stand-in for Baidu Navigation SDK's BaiduNaviManager. No navigation engine exists here: init()
 * checks that the app folder exists under the given root (creating it if needed) and reports
 * through its callback, on the main thread: initStart, onAuthResult(0, ...), then initSuccess
 * (or initFailed when the root is null or the folder can't be made).
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;

import com.baidu.standin.Geo;

import java.io.File;

public class BaiduNaviManager {
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    /** The three last parameters (TTS player callback, TTS handler, TTS state listener) are ignored. */
    public void init(Activity activity, final String sdcardRootPath, final String appFolderName,
                     final NaviInitListener listener, Object ttsCallback, Handler ttsHandler, Object ttsStateListener) {
        Geo.post(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                if (sdcardRootPath != null && appFolderName != null) {
                    File f = new File(sdcardRootPath, appFolderName);
                    ok = f.isDirectory() || f.mkdirs();
                }
                if (listener == null) return;
                listener.initStart();
                listener.onAuthResult(0, "success");
                if (ok) listener.initSuccess();
                else listener.initFailed();
            }
        });
    }
}
