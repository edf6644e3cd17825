package com.renvalia.oilcard.ui;

/**
 * 智能识别的拍照页面：与 OCR 的拍照页面是同一个页面（相同的 outputFilePath / contentType 参数，
 * 拍好后返回 RESULT_OK），加油卡绑卡与引导页以本包的名字调起它。
 */
public class CameraActivity extends com.baidu.ocr.ui.camera.CameraActivity {
}
