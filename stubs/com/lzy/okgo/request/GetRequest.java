// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET, its params in the url's query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request buildRawRequest() {
        HttpUrl target = urlWithParams();
        if (target == null) target = parsedUrl();
        return rawBuilder(target).get().build();
    }
}
