/*
 * Extends JsonCallback so that each request shows a WaitingDialog with the given message while it
 * runs. onBefore creates and shows a new dialog, and onAfter passes on to JsonCallback and then
 * dismisses it. The two must run in that order, because onAfter uses the dialog that onBefore
 * made.
 */
package cn.veldavo.nx_waterplatform.callback;

import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;

import cn.ixtero.okhttputils.request.BaseRequest;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求期间显示等待框（内容为msg）的JsonCallback：onBefore时显示，onAfter时关闭
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Context context;
    private final String msg;
    /**
     * Set in onBefore; onAfter dereferences it, so calling onAfter before onBefore would throw a
     * NullPointerException.
     */
    private WaitingDialog dialog;

    /**
     * The two constructors pass either a Class or a reflective Type to JsonCallback; the Type form
     * serves generic targets such as lists.
     */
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
        // A new dialog is made each time, so reusing one callback for a second request replaces
        // the reference to the earlier dialog.
        dialog = new WaitingDialog(context);
        dialog.showInfo(msg);
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        dialog.dismiss();
    }
}
