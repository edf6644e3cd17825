package com.renvalia.publics.okgoconfig.callback;

/**
 * MyHttpRequest 的结果回调：isSuccess 时拿到 resultData，否则拿到出错信息
 */
public interface ObserverCallback<T> {

    void onSuccess(T data) throws Exception;

    void onError(String message);
}
