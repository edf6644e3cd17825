// Stand-in for OkGo's Request (com.lzy.okgo.request.base): one HTTP request being set up (url, params,
// tag, cache settings, converter) and then sent with execute or adapt.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.CacheStore;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = CacheStore.NEVER_EXPIRE;
    /** Text params in the order given; a key may hold several values. */
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected Converter<T> converter;
    protected Callback<T> callback;

    /**
     * Unlike OkGo's Request, this stub only takes the retry count from OkGo. It adds none of
     * OkGo's common params or headers. Cache mode and cache time start at fixed values rather than
     * OkGo's global settings.
     */
    protected Request(String url) {
        this.url = url;
        this.retryCount = OkGo.getInstance().getRetryCount();
    }

    /** The okhttp request as it is to be sent. */
    public abstract okhttp3.Request buildRawRequest();

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** How long a cached answer stays good, ms; -1: for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime < -1 ? -1 : cacheTime;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    /** Adds each entry (a null map adds nothing); by default a value replaces the key's earlier ones. */
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) params(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    /** A null key or value is left out; isReplace false keeps the key's earlier values too. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** Hands a call of this request to the adapter (e.g. okrx2's ObservableBody). */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        if (converter == null) throw new IllegalStateException("no converter: call converter() first");
        return adapter.adapt(new Call<T>(this));
    }

    /**
     * Sends the request; the callback converts the answer and hears each step on the main thread.
     * Any callback is taken (callers also pass a typed callback to a request whose type was not
     * given, as in OkGo.get(url).execute(new StringCallback() ...)): the callback's type decides.
     */
    public void execute(Callback<?> callback) {
        if (callback == null) throw new IllegalArgumentException("callback == null");
        Callback<T> typed = (Callback<T>) callback;
        this.callback = typed;
        this.converter = typed;
        new Call<T>(this).execute(typed);
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** The key given, else the url with the params in its query. */
    public String getCacheKey() {
        if (cacheKey != null) return cacheKey;
        HttpUrl withParams = urlWithParams();
        return withParams != null ? withParams.toString() : url;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** The url with each text param added to its query (null when the url is not an http(s) url). */
    protected HttpUrl urlWithParams() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) return null;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) builder.addQueryParameter(e.getKey(), v);
        }
        return builder.build();
    }

    /** A builder with the url and tag set; the method and body are the subclass's. */
    protected okhttp3.Request.Builder rawBuilder(HttpUrl target) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(target);
        if (tag != null) builder.tag(tag);
        return builder;
    }

    protected HttpUrl parsedUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("not an http(s) url: " + url);
        return parsed;
    }

    /** Reports to the callback, on the main thread, how much of the body has been written. */
    protected RequestBody withUploadProgress(final RequestBody body) {
        final Callback<T> cb = callback;
        if (cb == null) return body;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long done;
                    long lastReport;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        done += byteCount;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 300 || done == total) {
                            lastReport = now;
                            final Progress progress = new Progress(done, total);
                            OkGo.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    cb.uploadProgress(progress);
                                }
                            });
                        }
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                buffered.flush();
            }
        };
    }
}
