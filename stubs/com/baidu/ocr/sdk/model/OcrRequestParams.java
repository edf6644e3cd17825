// Stand-in for the Baidu OCR SDK (com.baidu.ocr): the image that a card recognition request reads.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    public void setImageFile(File imageFile) {
    }
}
