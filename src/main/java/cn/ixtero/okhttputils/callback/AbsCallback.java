/*
 * Base callback for BaseRequest.execute: subclasses supply parseNetworkResponse and onResponse,
 * onError defaults to logging, and onBefore, onAfter and downloadProgress default to doing
 * nothing.
 */
package cn.ixtero.okhttputils.callback;

import android.support.annotation.Nullable;

import cn.ixtero.okhttputils.request.BaseRequest;
import cn.ixtero.okhttputils.utils.OkLogger;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * BaseRequest.execute(AbsCallback)的回调：
 * onBefore在调用execute的线程、生成请求之前执行（还可以添加请求头和参数）；
 * parseNetworkResponse在OkHttp的工作线程解析HTTP 200的响应；
 * onResponse或onError以及之后的onAfter在主线程执行；
 * downloadProgress在主线程执行（由FileCallback post）。
 * 没有缓存，isFromCache总是false
 */
public abstract class AbsCallback<T> {

    /**
     * 请求发出之前，在调用线程执行
     */
    public void onBefore(BaseRequest request) {
    }

    /**
     * 把HTTP 200的响应解析成结果，在工作线程执行
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * 成功，在主线程执行
     */
    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    /**
     * 失败，在主线程执行：连不上或被取消（response为null）、HTTP状态码不是200（有response）、
     * parseNetworkResponse抛出异常（有response和异常）
     */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        // Builds one log line from whatever is present, for example the URL followed by " HTTP
        // 404" and the exception text; a null call, which occurs when generateRequest rejected the
        // request, contributes an empty string.
        OkLogger.e("request failed: " + (call != null ? call.request().url() : "")
                + (response != null ? " HTTP " + response.code() : "")
                + (e != null ? " " + e : ""));
    }

    /**
     * onResponse或onError之后，在主线程执行
     */
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    /**
     * 下载进度，在主线程执行
     *
     * @param progress     0到1
     * @param networkSpeed 每秒字节数
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
