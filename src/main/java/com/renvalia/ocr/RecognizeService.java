package com.renvalia.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.renvalia.publics.AppUtil;

import java.io.File;

/**
 * 百度文字识别：识别拍下的图片，把识别结果的 JSON 原文(出错时为出错信息)交给 ServiceListener
 */
public class RecognizeService {

    /**
     * Called with one string either way: the JSON on success, the error message on failure. The
     * listener must tell the two apart by their content.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /** 通用文字识别(加油卡号) */
    public static void recGeneralBasic(Context context, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        // Asks the service to detect the picture's orientation, so a turned photo is still read.
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }

    /** 行驶证识别 */
    public static void recVehicleLicense(Context context, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeVehicleLicense(param, responseListener(listener));
    }

    /** 驾驶证识别 */
    public static void recDrivingLicense(String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        // Takes no context of its own and uses the application from AppUtil instead.
        OCR.getInstance(AppUtil.getApp()).recognizeDrivingLicense(param, responseListener(listener));
    }

    /**
     * Shared by both licence readers, since both answer with OcrResponseResult. The JSON or the
     * error text is handed on unchanged.
     */
    private static OnResultListener<OcrResponseResult> responseListener(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        };
    }
}
