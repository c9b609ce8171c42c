/*
 * Writes msg at error level under one fixed tag, and a null msg is logged as "null".
 */
package cn.ixtero.okhttputils.utils;

import android.util.Log;

/**
 * 网络请求的日志输出（标签 "OkHttpUtils"）
 */
public class OkLogger {

    public static void e(String msg) {
        Log.e("OkHttpUtils", String.valueOf(msg));
    }
}
