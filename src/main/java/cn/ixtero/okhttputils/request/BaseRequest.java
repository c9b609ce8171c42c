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
 * A request being built: url, tag, parameters and headers, then {@link #execute(AbsCallback)}.
 * Setters return the concrete request type, so chains keep their type.
 * Null parameter and header values are ignored.
 *
 * @param <R> the concrete request type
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

    /** The tag used by {@link OkHttpUtils#cancelTag(Object)}. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Sets a text parameter (replaces an earlier value of the key). */
    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Adds a file parameter; a POST that has one is sent as multipart/form-data. */
    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    /** Adds all parameters of {@code httpParams}. */
    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return self();
    }

    /** Appends the values to {@code key}; the key is sent once per value. */
    public R addUrlParams(String key, List<String> values) {
        params.putUrlParams(key, values);
        return self();
    }

    /** Sets a request header (replaces an earlier value). */
    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return self();
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** Builds the OkHttp request; throws IllegalArgumentException for a bad url or header. */
    protected abstract Request generateRequest();

    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) builder.tag(tag);
        return builder;
    }

    /**
     * Sends the request asynchronously. {@code callback.onBefore(this)} runs on the calling
     * thread; {@code parseNetworkResponse} runs on an OkHttp worker thread; onResponse or onError,
     * then onAfter, run on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request;
        try {
            request = generateRequest();
        } catch (IllegalArgumentException e) {
            sendFailResult(callback, null, null, e);
            return;
        }
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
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
                if (call.isCanceled()) {
                    // cancelled (cancelTag) after the answer came: do not hand data to a gone screen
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
                callback.onError(false, call, response, e);
                callback.onAfter(false, null, call, response, e);
            }
        });
    }
}
