/*
 * Turns a response body into T by checking its result code, then reports failures by toast or log.
 * parseNetworkResponse throws IllegalStateException for any code but 1. onError later shows that
 * exception's message, so the server's data text reaches the user.
 */
package cn.veldavo.nx_waterplatform.callback;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixtero.networkstate.NetWorkUtil;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.utils.OkLogger;
import cn.ixtero.okhttputils.utils.OkToast;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends EncryptCallback<T> {

    private Class<T> clazz;
    private Type type;

    /**
     * Only one of clazz and type is set, depending on which constructor ran; parseNetworkResponse
     * checks for String first, then clazz, then type.
     */
    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String data = response.body().string();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(data);
        T body = null;
        // A missing result key counts as 0, so a body like {"data":"x"} throws with message x
        // instead of parsing.
        String information = jsonObject.optString("data", "");
        int result = jsonObject.optInt("result", 0);
        switch (result) {
            case 1:
                // 根据泛型的具体类型来解析转换数据
                if (clazz == String.class) {
                    //如果泛型类型是string，则将数据回调出去，否则解析成bean对象
                    body = (T) data;
                } else if (clazz != null) {
                    // The whole body, not just its data field, is parsed, so the target bean must
                    // mirror the top-level JSON.
                    body = new Gson().fromJson(data, clazz);
                } else if (type != null) {
                    body = new Gson().fromJson(data, type);
                }
                break;
            case 0:
                /* information 返回的是错误信息 */
                throw new IllegalStateException(information);
            default:
                throw new IllegalStateException("不知道什么乱七八糟的错误");
        }
        return body;
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        if (response != null) {
            //请求成功了  服务器有返回信息
            //判断是否是Http 错误信息
            if (response.code() != 200) {
                // A non-200 status shows the code and message, for example HTTP 500 with its
                // reason phrase; otherwise the parse or server error text is shown.
                OkToast.showShort("HTTP " + response.code() + "  " + response.message());
            } else {
                //解析失败或服务器返回的错误信息
                OkToast.showShort(e.getMessage());
            }
        } else {
            //没有响应，要判断是不是自己这边网络的问题
            if (NetWorkUtil.isNetworkAvailable(OkHttpUtils.getContext())) {
                OkLogger.e("请求超时，或者用户取消了该次请求");
            } else {
                OkToast.showShort(NetWorkUtil.getNetWorkName(OkHttpUtils.getContext()));

            }
        }
    }
}
