// Stand-in for OkGo (com.lzy.okgo): the HTTP helper the app sends its requests through. Real HTTP
// through okhttp 3; one shared OkHttpClient, results delivered on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private int retryCount = 3;
    private final Set<Call<?>> running = new LinkedHashSet<>();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Keeps the application: the response cache lives in its cache folder. */
    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public synchronized OkGo setOkHttpClient(OkHttpClient client) {
        if (client == null) throw new IllegalArgumentException("okHttpClient == null");
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /** How often a request that timed out is sent again (a request may set its own). */
    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Main-thread handler that callbacks are delivered through. */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    /** Cancels every request that carries this tag: none of its callbacks is called after. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call<?> call : snapshot()) {
            if (tag.equals(call.getTag())) call.cancel();
        }
        cancelRaw(tag);
    }

    private void cancelRaw(Object tag) {
        OkHttpClient client = getOkHttpClient();
        List<okhttp3.Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (okhttp3.Call call : calls) {
            if (tag == null || tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Called by {@link Call}: a request is under way until {@link #finished} is called. */
    public void started(Call<?> call) {
        synchronized (running) {
            running.add(call);
        }
    }

    public void finished(Call<?> call) {
        synchronized (running) {
            running.remove(call);
        }
    }

    private List<Call<?>> snapshot() {
        synchronized (running) {
            return new ArrayList<>(running);
        }
    }
}
