/*
 * Stand-in for iFlytek MSC's SpeechRecognizer. There is no speech engine here: creating it reports
 * ErrorCode.SUCCESS to the InitListener (on the main thread).
 * Results come through the stand-in RecognizerDialog (see com.iflytek.cloud.ui.RecognizerDialog).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    private boolean destroyed;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if (destroyed || key == null) return false;
        // Values are ignored and never checked here. The real recognizer applies them to later
        // recognition.
        return true;
    }

    public void cancel() {
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}
