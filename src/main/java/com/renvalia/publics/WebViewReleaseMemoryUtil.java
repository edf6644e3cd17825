package com.renvalia.publics;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面销毁时释放 WebView：从父容器移除，停止加载，清掉历史和子 View 后销毁
 */
public class WebViewReleaseMemoryUtil {

    /**
     * Null is a no-op. The WebView must not be used after this call.
     */
    public static void ReleaseMemoryAndDestory(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detach from the view tree first, so nothing on screen still refers to it when destroyed.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        // destroy comes last, after loading has stopped and children are removed.
        webView.destroy();
    }
}
