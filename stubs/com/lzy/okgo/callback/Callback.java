// Stand-in for OkGo's Callback (com.lzy.okgo.callback): what a request reports, each call on the main
// thread; it converts the response too (on the request's thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    /** Before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** The network's answer, converted. */
    void onSuccess(Response<T> response);

    /** A cached answer, as the request's cache mode says. */
    void onCacheSuccess(Response<T> response);

    /** The request failed: no answer, an HTTP error (404, 5xx) or a failed conversion. */
    void onError(Response<T> response);

    /** Last of all, after success, cache or error. */
    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
