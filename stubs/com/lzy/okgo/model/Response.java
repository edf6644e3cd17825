// Stand-in for OkGo's Response (com.lzy.okgo.model): the outcome of a request handed to the callbacks,
// either a converted body or the exception that ended it.
package com.lzy.okgo.model;

/**
 * OkGo's Response has getters for the cache flag, raw call and raw response (isFromCache,
 * getRawCall, getRawResponse). This stub only stores them.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final boolean fromCache;
    private final okhttp3.Call rawCall;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, boolean fromCache, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.fromCache = fromCache;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(boolean fromCache, T body, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(body, null, fromCache, rawCall, rawResponse);
    }

    public static <T> Response<T> error(boolean fromCache, okhttp3.Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        return new Response<>(null, exception, fromCache, rawCall, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The HTTP status, -1 when no response came (a network failure). */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP status text, null when no response came. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
