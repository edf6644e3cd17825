// Stand-in for OkGo's call (com.lzy.okgo.adapter): runs one request through okhttp by its cache mode
// (cached answer and/or network), converts the answer, keeps it in the cache, retries a request that
// timed out, and is cancelled by OkGo.cancelTag.
package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.CacheStore;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class Call<T> {

    /** Where the results of {@link #execute(Sink)} go, in this order: cache, network, finish. */
    public interface Sink<T> {
        void cache(Response<T> response);

        /** The network's answer: a success or an error. */
        void network(Response<T> response);

        void finish();
    }

    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public Object getTag() {
        return request.getTag();
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
    }

    /** A new call of the same request (a call runs once). */
    @Override
    public Call<T> clone() {
        return new Call<T>(request);
    }

    /**
     * Sends the request on the client's threads: onStart now (on the main thread), then the results
     * on the main thread; a cancelled call reports nothing more.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else main.post(start);
        final Sink<T> sink = new Sink<T>() {
            @Override
            public void cache(final Response<T> response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(response);
                    }
                });
            }

            @Override
            public void network(final Response<T> response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) callback.onSuccess(response);
                        else callback.onError(response);
                    }
                });
            }

            @Override
            public void finish() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });
            }

            private void post(final Runnable r) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!canceled) r.run();
                    }
                });
            }
        };
        // The call stays cancellable until its last result has been delivered on the main thread.
        OkGo.getInstance().started(this);
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Call.this.run(sink);
                } finally {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            OkGo.getInstance().finished(Call.this);
                        }
                    });
                }
            }
        });
    }

    /** Runs the request on this thread and hands each result to the sink. */
    public void execute(Sink<T> sink) {
        OkGo.getInstance().started(this);
        try {
            run(sink);
        } finally {
            OkGo.getInstance().finished(this);
        }
    }

    private void run(Sink<T> sink) {
        CacheMode mode = request.getCacheMode();
        // CacheMode.DEFAULT never reads the cache in this stub, while OkGo's DEFAULT follows the
        // HTTP cache headers and uses the stored answer on a 304.
        if (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            Response<T> cached = readCache();
            if (cached != null) {
                sink.cache(cached);
                if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    sink.finish();
                    return;
                }
            }
        }
        if (canceled) return;
        Response<T> answer = requestNetwork();
        if (canceled) return;
        if (!answer.isSuccessful() && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            Response<T> cached = readCache();
            if (cached != null) {
                sink.cache(cached);
                sink.finish();
                return;
            }
        }
        sink.network(answer);
        sink.finish();
    }

    private Response<T> requestNetwork() {
        int retried = 0;
        while (true) {
            okhttp3.Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(request.buildRawRequest());
            } catch (RuntimeException e) {
                return Response.error(false, null, null, e);
            }
            rawCall = call;
            if (canceled) call.cancel();
            okhttp3.Response raw;
            try {
                raw = call.execute();
            } catch (IOException e) {
                if (e instanceof SocketTimeoutException && retried < request.getRetryCount() && !canceled) {
                    retried++;
                    continue;
                }
                return Response.error(false, call, null, e);
            }
            return convert(call, raw);
        }
    }

    @SuppressWarnings("unchecked")
    private Response<T> convert(okhttp3.Call call, okhttp3.Response raw) {
        try {
            int code = raw.code();
            if (code == 404 || code >= 500) {
                return Response.error(false, call, raw, new IOException("HTTP " + code + " " + raw.message()));
            }
            Converter<T> converter = request.getConverter();
            boolean caching = request.getCacheMode() != CacheMode.NO_CACHE;
            boolean toFile = converter instanceof FileCallback || converter instanceof FileConvert;
            if (caching && !toFile) {
                ResponseBody body = raw.body();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                MediaType type = body == null ? null : body.contentType();
                raw = raw.newBuilder().body(ResponseBody.create(type, bytes)).build();
                T converted = converter.convertResponse(raw);
                CacheStore.put(request.getCacheKey(), type == null ? null : type.toString(), null, bytes);
                return Response.success(false, converted, call, raw);
            }
            T converted = converter.convertResponse(raw);
            if (caching && converted instanceof File) {
                CacheStore.put(request.getCacheKey(), null, ((File) converted).getAbsolutePath(), null);
            }
            return Response.success(false, converted, call, raw);
        } catch (Throwable t) {
            return Response.error(false, call, raw, t);
        } finally {
            raw.close();
        }
    }

    /** The cached answer, converted afresh; null when there is none, it expired or its file is gone. */
    @SuppressWarnings("unchecked")
    private Response<T> readCache() {
        CacheStore.Entry entry = CacheStore.get(request.getCacheKey(), request.getCacheTime());
        if (entry == null) return null;
        if (!entry.filePath.isEmpty()) {
            File file = new File(entry.filePath);
            return file.isFile() ? Response.success(true, (T) file, null, null) : null;
        }
        try {
            MediaType type = entry.contentType.isEmpty() ? null : MediaType.parse(entry.contentType);
            okhttp3.Response raw = new okhttp3.Response.Builder()
                    .request(request.buildRawRequest())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(type, entry.body))
                    .build();
            return Response.success(true, request.getConverter().convertResponse(raw), null, raw);
        } catch (Throwable t) {
            return null;
        }
    }
}
