// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): served (com.tencent.tbs:tbssdk) but its
// view needs the X5 engine, which is downloaded from Tencent's servers (README). Like the SDK when
// the engine is not loaded, this view holds an Android WebView and hands every call, setting and
// client on to it.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebView extends FrameLayout {

    private final android.webkit.WebView system;
    private final WebSettings settings;

    /**
     * No WebView(Context) here, unlike the SDK, so this view can only be made with attrs.
     */
    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        system = new android.webkit.WebView(context);
        addView(system, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(system.getSettings());
    }

    /** The Android WebView that shows the pages. */
    public View getView() {
        return system;
    }

    /** Null: there is no X5 engine, as when the SDK runs on the system WebView. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        system.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        system.postUrl(url, postData);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        system.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        system.reload();
    }

    public void stopLoading() {
        system.stopLoading();
    }

    public boolean canGoBack() {
        return system.canGoBack();
    }

    public void goBack() {
        system.goBack();
    }

    public String getUrl() {
        return system.getUrl();
    }

    public void clearHistory() {
        system.clearHistory();
    }

    public void destroy() {
        removeView(system);
        system.destroy();
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        system.addJavascriptInterface(object, name);
    }

    public void setDownloadListener(final DownloadListener listener) {
        system.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            system.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        system.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, new Request(request));
            }

            @Override
            public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
                return client.shouldOverrideKeyEvent(WebView.this, event);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, final WebResourceError error) {
                client.onReceivedError(WebView.this, new Request(request),
                        new com.tencent.smtt.export.external.interfaces.WebResourceError() {
                            @Override
                            public int getErrorCode() {
                                return error.getErrorCode();
                            }

                            @Override
                            public CharSequence getDescription() {
                                return error.getDescription();
                            }
                        });
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final SslErrorHandler handler, final SslError error) {
                // The SslError handed on is empty, so the client can't tell which certificate
                // check failed, unlike the SDK's.
                client.onReceivedSslError(WebView.this,
                        new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                            @Override
                            public void cancel() {
                                handler.cancel();
                            }
                        },
                        new com.tencent.smtt.export.external.interfaces.SslError() {
                        });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            system.setWebChromeClient(null);
            return;
        }
        // Only progress, title, custom view and file chooser events reach the client; Android's
        // defaults answer the rest.
        system.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                client.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> callback,
                                             final FileChooserParams params) {
                // The params handed on are empty, so Android's mode and accept types are dropped,
                // unlike the SDK's params.
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams() {
                });
            }
        });
    }

    private static final class Request implements com.tencent.smtt.export.external.interfaces.WebResourceRequest {
        private final WebResourceRequest r;

        Request(WebResourceRequest r) {
            this.r = r;
        }

        @Override
        public Uri getUrl() {
            return r.getUrl();
        }

        @Override
        public boolean isForMainFrame() {
            return r.isForMainFrame();
        }
    }
}
