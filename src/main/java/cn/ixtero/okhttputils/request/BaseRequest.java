/*
 * Holds the URL, tag, parameters and headers of one request while it is built; execute turns them
 * into an OkHttp Request through the subclass's generateRequest and sends it on the shared client
 * from OkHttpUtils. The response is checked and parsed on the worker thread. Every outcome,
 * including an invalid URL, reaches the callback on the main thread as onResponse or onError
 * followed by onAfter, after the call leaves the set that cancelTag scans.
 */
package cn.ixtero.okhttputils.request;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.callback.AbsCallback;
import cn.ixtero.okhttputils.model.HttpParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 构建中的请求：地址、tag、参数、请求头，最后execute(AbsCallback)发出。
 * 设置方法返回具体的请求类型，链式调用时类型不变；值为null的参数和请求头被忽略
 *
 * @param <R> 具体的请求类型
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * OkHttpUtils.cancelTag(Object)用的tag
     */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * 设置文本参数（替换该key之前的值）
     */
    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /**
     * 添加文件参数，带文件的POST以multipart/form-data发送
     */
    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    /**
     * 添加httpParams里的所有参数
     */
    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return self();
    }

    /**
     * 给key追加多个值，每个值发送一次该key
     */
    public R addUrlParams(String key, List<String> values) {
        params.putUrlParams(key, values);
        return self();
    }

    /**
     * 设置请求头（替换之前的值）
     */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return self();
    }

    /**
     * 生成OkHttp的请求，地址或请求头不合法时抛出IllegalArgumentException
     */
    protected abstract Request generateRequest();

    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces rather than appends, matching the single value per key kept in
            // headers.
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * 异步发送请求：callback.onBefore(this)在调用线程执行，parseNetworkResponse在OkHttp的工作线程执行，
     * onResponse或onError以及之后的onAfter在主线程执行
     */
    public <T> void execute(final AbsCallback<T> callback) {
        // Runs before generateRequest, so headers or parameters added in onBefore are part of the
        // request.
        callback.onBefore(this);
        final Request request;
        try {
            request = generateRequest();
        } catch (IllegalArgumentException e) {
            // An invalid URL or header never reaches OkHttp: the failure is posted with a null
            // call and no response, and delivered(null) finds nothing to remove.
            sendFailResult(callback, null, null, e);
            return;
        }
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        OkHttpUtils.getInstance().enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only 200 counts as success; other 2xx codes such as 204 or 206 go to onError
                    // with the response and an IllegalStateException naming the code.
                    if (response.code() != 200) {
                        sendFailResult(callback, call, response,
                                new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    T data;
                    try {
                        data = callback.parseNetworkResponse(response);
                    } catch (Exception e) {
                        sendFailResult(callback, call, response, e);
                        return;
                    }
                    sendSuccessResult(callback, call, data, response);
                } finally {
                    // The response is closed here on the worker thread before the posted callbacks
                    // run, so onResponse and onError get a closed response and any body reading
                    // has to happen in parseNetworkResponse.
                    response.close();
                }
            }
        });
    }

    private static <T> void sendSuccessResult(final AbsCallback<T> callback, final Call call,
                                              final T data, final Response response) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // Removed first, so a cancelTag after this point no longer touches the call; one
                // that ran earlier, even after the response arrived, is caught by the isCanceled
                // check below.
                OkHttpUtils.getInstance().delivered(call);
                if (call.isCanceled()) {
                    // 收到响应后被取消（cancelTag）：不把数据交给已关闭的页面
                    IOException canceled = new IOException("Canceled");
                    callback.onError(false, call, null, canceled);
                    callback.onAfter(false, null, call, null, canceled);
                    return;
                }
                callback.onResponse(false, data, call.request(), response);
                callback.onAfter(false, data, call, response, null);
            }
        });
    }

    private static <T> void sendFailResult(final AbsCallback<T> callback, final Call call,
                                           final Response response, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // Cancelled calls also end here: OkHttp reports a cancel to onFailure as an
                // IOException, which arrives with a null response.
                OkHttpUtils.getInstance().delivered(call);
                callback.onError(false, call, response, e);
                callback.onAfter(false, null, call, response, e);
            }
        });
    }
}
