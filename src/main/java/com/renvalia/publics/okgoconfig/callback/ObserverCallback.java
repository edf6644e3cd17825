package com.renvalia.publics.okgoconfig.callback;

/**
 * MyHttpRequest 的结果回调：isSuccess 时拿到 resultData，否则拿到出错信息。
 * An abstract class, not an interface: the Kotlin callers (main.mall.presenter) extend it with a
 * constructor call.
 */
public abstract class ObserverCallback<T> {

    public abstract void onSuccess(T data) throws Exception;

    public abstract void onError(String message);
}
