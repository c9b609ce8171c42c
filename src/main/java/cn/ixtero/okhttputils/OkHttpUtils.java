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
 * 网络请求入口：在共用的OkHttpClient上创建GET/POST请求，回调在主线程执行。
 * 使用getContext()之前先在WPApp.onCreate里调用一次init(Application)
 */
public class OkHttpUtils {

    /**
     * 连接、读、写超时（毫秒）
     */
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
        if (delivery == null || delivery.getLooper() != main) {
            delivery = new Handler(main);
        }
        return delivery;
    }

    /**
     * 取消tag相同的所有排队中和执行中的请求
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
