package com.renvalia.ocr;

import android.content.Context;

import java.io.File;

/**
 * 证件识别拍照存放的文件：拍照和识别用同一个
 */
public class FileUtil {

    /**
     * Uses one fixed name in app-private storage, so each new photo overwrites the last.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
