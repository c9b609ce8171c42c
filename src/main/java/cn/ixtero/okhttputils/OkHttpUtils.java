/*
 * One process-wide OkHttpClient with 60-second connect, read and write timeouts, created lazily by
 * getInstance, plus a main-thread Handler that request callbacks are posted to. Calls started
 * through enqueue stay in a synchronized set until their posted result runs, which lets cancelTag
 * reach requests that already have a response but are not delivered yet. The Application stored by
 * init is separate static state and does not depend on the singleton.
 */
package cn.ixtero.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import cn.ixtero.okhttputils.request.GetRequest;
import cn.ixtero.okhttputils.request.PostRequest;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：在共用的OkHttpClient上创建GET/POST请求，回调在主线程执行。
 * 使用getContext()之前先在WPApp.onCreate里调用一次init(Application)
 */
public class OkHttpUtils {

    /**
     * 连接、读、写超时（毫秒）
     */
    public static final int DEFAULT_MILLISECONDS = 60000;

    private static Application context;
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private Handler delivery;
    /**
     * 已发出、结果还没交到主线程的请求
     */
    private final Set<Call> undelivered = Collections.synchronizedSet(new HashSet<Call>());

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 在Application的onCreate里调用一次
     */
    public static void init(Application app) {
        context = app;
    }

    /**
     * init(Application)传入的Application
     */
    public static Context getContext() {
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

    /**
     * 主线程的Handler，回调都post到它上面
     */
    public synchronized Handler getDelivery() {
        Looper main = Looper.getMainLooper();
        // Recreates the Handler only if it is missing or bound to another looper; otherwise every
        // caller shares one instance.
        if (delivery == null || delivery.getLooper() != main) {
            delivery = new Handler(main);
        }
        return delivery;
    }

    /**
     * 发出请求，直到delivered(call)之前cancelTag都能取消它
     */
    public void enqueue(Call call, Callback callback) {
        // Added before enqueue so a cancelTag running right after this method already sees the
        // call.
        undelivered.add(call);
        call.enqueue(callback);
    }

    /**
     * 请求的结果已在主线程交付（或因取消不再交付）
     */
    public void delivered(Call call) {
        undelivered.remove(call);
    }

    /**
     * 取消tag相同、结果还没交付的所有请求（排队中、执行中，以及已收到响应、等着在主线程交付的）
     */
    public void cancelTag(Object tag) {
        // Iterating a synchronizedSet requires holding its lock; otherwise a concurrent enqueue or
        // delivered could break the iteration.
        synchronized (undelivered) {
            for (Call call : undelivered) {
                // tag must be non-null since equals is called on it. Cancelling marks the call,
                // and sendSuccessResult checks that mark before delivering.
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
