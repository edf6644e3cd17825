// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): hears that a page links to a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
