package com.renvalia.publics.imageutil;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、选图
 */
public class CameraUtils {

    /** 从相册选一张图片的 Intent */
    public static Intent getImagePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** 拍照存放的文件路径：应用图片目录下 IMG_时间.jpg(目录不存在时建好) */
    public static String getCaptureName(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable, so the path falls
        // back to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
