package cn.veldavo.nx_waterplatform.callback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;

import cn.ixtero.okhttputils.request.BaseRequest;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import okhttp3.Call;
import okhttp3.Response;

/**
 * A {@link JsonCallback} that shows a {@link WaitingDialog} with {@code msg} while the request
 * runs: shown in onBefore (only when the context is an Activity that is not finishing),
 * dismissed in onAfter.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Context context;
    private final String msg;
    private WaitingDialog dialog;

    public DialogCallback(Context context, Class<T> clazz, String msg) {
        super(clazz);
        this.context = context;
        this.msg = msg;
    }

    public DialogCallback(Context context, Type type, String msg) {
        super(type);
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        Activity activity = findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            if (dialog == null) dialog = new WaitingDialog(activity);
            dialog.showInfo(msg);
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
