package cn.veldavo.nx_waterplatform;

import android.app.Application;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.jpush.android.api.JPushInterface;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

public class WPApp extends Application {
    public static WPApp instance;
    /**
     * 是否在内网，由 IPUtil.requestIp() 设置
     */
    public boolean IS_INSIDE_IP = false;
    // 大华平台 SDK 句柄, 登录成功 (loginHandler 为 1) 后 getDpsdkHandle 才返回它
    private Return_Value_Info_t dpsdkCreate = new Return_Value_Info_t();
    private int loginHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new SharedPreferencesUtils(this, "nx_waterplatform");
        OkHttpUtils.init(this);
        JPushInterface.init(this);
        IDpsdkCore.DPSDK_Create(1, dpsdkCreate);
    }

    public int getDpsdkCreatHandle() {
        return dpsdkCreate.nReturnValue;
    }

    public int getDpsdkHandle() {
        return loginHandler == 1 ? dpsdkCreate.nReturnValue : 0;
    }

    public void setLoginHandler(int loginHandler) {
        this.loginHandler = loginHandler;
    }
}
