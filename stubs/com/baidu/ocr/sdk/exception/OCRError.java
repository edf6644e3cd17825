// Stand-in for the Baidu OCR SDK (com.baidu.ocr): why an OCR request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public interface ErrorCode {
        int NETWORK_REQUEST_ERROR = 283504;
    }

    /**
     * errorCode is dropped here; the SDK's OCRError keeps it for getErrorCode.
     */
    public OCRError(int errorCode, String message) {
        super(message);
    }
}
