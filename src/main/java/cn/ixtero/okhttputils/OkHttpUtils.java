package cn.ixtero.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import cn.ixtero.okhttputils.request.GetRequest;
import cn.ixtero.okhttputils.request.PostRequest;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the app's HTTP helper: builds GET/POST requests on a shared
 * {@link OkHttpClient} and delivers their callbacks on the main thread.
 * <p>
 * {@link #init(Application)} must be called once (WPApp.onCreate) before
 * {@link #getContext()} is used.
 */
public class OkHttpUtils {

    /** Connect / read / write timeout, in milliseconds. */
    public static final int DEFAULT_MILLISECONDS = 60000;

    private static Application context;
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private Handler delivery;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    /** Called once from the Application's onCreate. */
    public static void init(Application app) {
        context = app;
    }

    /** The Application passed to {@link #init(Application)}. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkHttpUtils.init(Application) has not been called");
        }
        return context;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** A Handler on the main looper; callbacks are posted to it. */
    public synchronized Handler getDelivery() {
        Looper main = Looper.getMainLooper();
        if (delivery == null || delivery.getLooper() != main) {
            delivery = new Handler(main);
        }
        return delivery;
    }

    /** Cancels every queued or running call whose tag equals {@code tag}. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Cancels every queued or running call. */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
