// Stand-in for the Baidu OCR SDK (com.baidu.ocr): the answer to a general text recognition.
package com.baidu.ocr.sdk.model;

public class GeneralResult extends OcrResponseResult {
}
