package cn.veldavo.nx_waterplatform;

import android.app.Application;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.jpush.android.api.JPushInterface;
import cn.veldavo.nx_waterplatform.utils.IPUtil;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;

public class WPApp extends Application {
    public static WPApp instance;
    /**
     * 是否在内网，由 IPUtil.requestIp() 设置
     */
    public boolean IS_INSIDE_IP = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new SharedPreferencesUtils(this, "nx_waterplatform");
        OkHttpUtils.init(this);
        IPUtil.requestIp();
        JPushInterface.init(this);
    }
}
