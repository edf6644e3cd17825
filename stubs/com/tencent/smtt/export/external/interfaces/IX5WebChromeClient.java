// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): the chrome client's nested types.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
