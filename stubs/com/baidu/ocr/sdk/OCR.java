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
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {

    private static volatile OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR();
                }
            }
        }
        return instance;
    }

    /** Asks for a token with the licence file bundled with the app. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        unreachable(listener);
    }

    /** General text recognition of params' image: the service can't be reached. */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        unreachable(listener);
    }

    /** Vehicle licence recognition of params' image: the service can't be reached. */
    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unreachable(listener);
    }

    /** Driving licence recognition of params' image: the service can't be reached. */
    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        unreachable(listener);
    }

    private void unreachable(final OnResultListener<?> listener) {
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
