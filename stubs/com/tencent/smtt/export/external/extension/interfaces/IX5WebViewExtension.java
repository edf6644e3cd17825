// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): the extra calls of the X5 engine's view.
// There is no X5 engine here, so WebView.getX5WebViewExtension() gives none (null), as the SDK does
// when it runs on the system WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle data);
}
