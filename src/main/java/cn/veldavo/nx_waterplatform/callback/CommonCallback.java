/*
 * Before each request, attaches the sid from the stored USER object as a header, and skips the
 * header when no user is stored.
 */
package cn.veldavo.nx_waterplatform.callback;

import cn.ixtero.okhttputils.callback.AbsCallback;
import cn.ixtero.okhttputils.request.BaseRequest;
import cn.ixtero.okhttputils.utils.OkLogger;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;

public abstract class CommonCallback<T> extends AbsCallback<T> {
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The stored user is fetched again for the log and again for the header, three reads in
        // all on the logged-in path.
        if (SharedPreferencesUtils.getObject("USER", UserBean.class) == null) {
            OkLogger.e("------没有登录的时候不加 SID -------");
        } else {
            OkLogger.e("------登录之后把SID加入header -------");
            OkLogger.e(SharedPreferencesUtils.getObject("USER", UserBean.class).getSid());
            request.headers("sid", SharedPreferencesUtils.getObject("USER", UserBean.class).getSid());
        }

    }
}
