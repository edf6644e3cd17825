// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): a request a page made.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
