// Stand-in for the Baidu OCR SDK (com.baidu.ocr): the image and options of a general text
// recognition request.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageFile(File imageFile) {
    }
}
