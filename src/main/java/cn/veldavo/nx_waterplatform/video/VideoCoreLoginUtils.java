/*
 * Logs in to the Dahua DPSDK video platform on a new background thread and reports the result on
 * the main thread through VideoLoginListener. On success the static loginIP records the server and
 * the app's login flag becomes 1. A failure or logOut clears both.
 */
package cn.veldavo.nx_waterplatform.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.veldavo.nx_waterplatform.WPApp;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Login_Info_t;
import com.dh.DpsdkCore.Return_Value_Info_t;

/**
 * 大华视频平台登录, 在后台线程登录, 结果在主线程回调
 */
public class VideoCoreLoginUtils {
    // 当前已登录的视频服务器ip
    public static String loginIP;
    private VideoLoginListener listener;

    public VideoCoreLoginUtils(Context context, VideoLoginListener listener) {
        this.listener = listener;
    }

    public void login(final String ip, final int port, final String user, final String password) {
        // The handler is bound to the main looper, so the listener and the shared app state are
        // updated on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Login_Info_t info = new Login_Info_t();
                // Strings are copied as bytes in the platform default charset into fixed buffers.
                // A value longer than its buffer makes arraycopy throw on the worker thread, and
                // then no callback runs.
                System.arraycopy(ip.getBytes(), 0, info.szIp, 0, ip.getBytes().length);
                System.arraycopy(user.getBytes(), 0, info.szUsername, 0, user.getBytes().length);
                System.arraycopy(password.getBytes(), 0, info.szPassword, 0, password.getBytes().length);
                info.nPort = port;
                info.nProtocol = 2;
                // This blocking call waits with a 30000 timeout. A result of 0 means success, and
                // any other value is passed to onFail.
                final int result = IDpsdkCore.DPSDK_Login(WPApp.instance.getDpsdkCreatHandle(), info, 30000);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WPApp.instance.setLoginHandler(result == 0 ? 1 : 0);
                        if (result == 0) {
                            loginIP = ip;
                            listener.onSeccuss();
                        } else {
                            loginIP = null;
                            listener.onFail(result);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Runs synchronously on the calling thread with the same timeout. It then clears the flag and
     * loginIP whatever the logout call returned.
     */
    public static void logOut() {
        IDpsdkCore.DPSDK_Logout(WPApp.instance.getDpsdkHandle(), 30000);
        WPApp.instance.setLoginHandler(0);
        loginIP = null;
    }

    // 登录后加载组织结构
    public static void initIDpsdkCore() {
        IDpsdkCore.DPSDK_LoadDGroupInfo(WPApp.instance.getDpsdkHandle(), new Return_Value_Info_t(), 10000);
    }

    public interface VideoLoginListener {
        void onSeccuss();

        void onFail(int result);
    }
}
