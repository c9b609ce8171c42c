package cn.ixtero.okhttputils.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtero.okhttputils.OkHttpUtils;

/** Toasts on the application context (OkHttpUtils.getContext()), always on the main thread. */
public class OkToast {

    private static Toast toast;

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg, duration);
        } else {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg, duration);
                }
            });
        }
    }

    private static void showNow(String msg, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(OkHttpUtils.getContext(), msg, duration);
        toast.show();
    }
}
