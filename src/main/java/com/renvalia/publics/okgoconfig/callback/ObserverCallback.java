package com.renvalia.publics.okgoconfig.callback;

/**
 * MyHttpRequest's result callback: resultData when isSuccess, else the error message.
 * An abstract class, not an interface: the Kotlin callers (main.mall.presenter) extend it with a
 * constructor call.
 */
public abstract class ObserverCallback<T> {

    /**
     * onSuccess may throw any Exception, so whoever calls it must catch.
     */
    public abstract void onSuccess(T data) throws Exception;

    public abstract void onError(String message);
}
