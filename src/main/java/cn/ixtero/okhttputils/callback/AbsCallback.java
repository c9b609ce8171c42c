package cn.ixtero.okhttputils.callback;

import android.support.annotation.Nullable;

import cn.ixtero.okhttputils.request.BaseRequest;
import cn.ixtero.okhttputils.utils.OkLogger;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of {@link BaseRequest#execute(AbsCallback)}.
 * <ul>
 * <li>{@link #onBefore} runs on the thread that calls execute, before the request is built
 * (headers and parameters may still be added);</li>
 * <li>{@link #parseNetworkResponse} runs on an OkHttp worker thread for an HTTP 200 answer;</li>
 * <li>{@link #onResponse} or {@link #onError}, then {@link #onAfter}, run on the main thread;</li>
 * <li>{@link #downloadProgress} runs on the main thread (posted by {@link FileCallback}).</li>
 * </ul>
 * isFromCache is always false (there is no cache).
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent; on the calling thread. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the HTTP 200 response into the result; on a worker thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Success, on the main thread. */
    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    /**
     * Failure, on the main thread: no connection / cancelled (response null), an HTTP code other
     * than 200 (response set), or parseNetworkResponse threw (response and exception set).
     */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        OkLogger.e("request failed: " + (call != null ? call.request().url() : "")
                + (response != null ? " HTTP " + response.code() : "")
                + (e != null ? " " + e : ""));
    }

    /** After onResponse or onError, on the main thread. */
    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    /**
     * Download progress, on the main thread.
     *
     * @param progress     0..1
     * @param networkSpeed bytes per second
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
