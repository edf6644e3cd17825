// Stand-in for the Baidu OCR SDK (com.baidu.ocr): not served; the real one reads its licence with a
// native library and gets its token from Baidu's OCR service, neither of which can be had here. So
// the token request fails the way the SDK's does when the service can't be reached: the listener's
// onError, with a network error, on the main thread. No token is ever granted.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {

    private static volatile OCR instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR(Context context) {
        this.context = context;
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new OCR(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /** Asks for a token with the licence file bundled with the app. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(OCRError.ErrorCode.NETWORK_REQUEST_ERROR,
                        "Network error: the Baidu OCR service can't be reached"));
            }
        });
    }
}
