// Stand-in for OkGo's Converter (com.lzy.okgo.convert): turns an okhttp response into the body type.
// Called on the thread that ran the request, never the main thread's job.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
