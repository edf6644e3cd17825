// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): goes on with or stops a page whose
// certificate failed.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    /**
     * Only cancel here; the SDK's handler, like Android's, also has proceed to load the page
     * anyway.
     */
    void cancel();
}
