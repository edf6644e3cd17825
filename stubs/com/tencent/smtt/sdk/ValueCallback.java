// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): hands a value back to the web view.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
