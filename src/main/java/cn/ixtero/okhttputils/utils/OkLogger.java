package cn.ixtero.okhttputils.utils;

import android.util.Log;

/** Logcat output of the HTTP helper (tag "OkHttpUtils"). */
public class OkLogger {

    public static final String TAG = "OkHttpUtils";
    private static boolean isLogEnable = true;

    public static void debug(boolean enable) {
        isLogEnable = enable;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isLogEnable) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isLogEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isLogEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isLogEnable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isLogEnable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        if (isLogEnable && t != null) Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
