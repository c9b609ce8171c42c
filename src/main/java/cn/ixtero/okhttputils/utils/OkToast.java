/*
 * Shows short toasts with the app context, one at a time. Calls off the main thread are posted
 * through OkHttpUtils' delivery, and showNow cancels the last toast before showing the next.
 */
package cn.ixtero.okhttputils.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtero.okhttputils.OkHttpUtils;

/**
 * 用应用的Context（OkHttpUtils.getContext()）弹出提示，总在主线程显示
 */
public class OkToast {

    /**
     * Shared by all callers; holding it lets a new message replace one still on screen.
     */
    private static Toast toast;

    public static void showShort(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg);
                }
            });
        }
    }

    private static void showNow(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(OkHttpUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
