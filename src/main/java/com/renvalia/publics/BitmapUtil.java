package com.renvalia.publics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.renvalia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存取：分享用的图片存在应用的 PictureCache 目录；
 * 下载保存的图片在 FileUtil.downImage 保存的目录
 */
public class BitmapUtil {

    private static File shareDir() {
        Context app = AppUtil.getApp();
        File dir = app.getExternalFilesDir("PictureCache");
        // getExternalFilesDir gives null when external storage is unavailable, and the internal
        // files dir is used instead. A file saved under one directory is not found while the other
        // is in use.
        return dir != null ? dir : new File(app.getFilesDir(), "PictureCache");
    }

    /** 分享图片目录里的文件路径 */
    public static String getDiskUrl(String name) {
        return new File(shareDir(), name).getAbsolutePath();
    }

    /** 分享图片目录里的图，没有时为 null */
    public static Bitmap getDiskBitmap(String name) {
        File file = new File(shareDir(), name);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** 下载保存过的图(FileUtil.downImage 存的)，没有时为 null */
    public static Bitmap getDiskBitmap(Context context, String name) {
        File dir;
        // This must match where FileUtil.downImage writes: the app's PictureCache from Q on, and
        // DCIM/Camera/<app name> before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = context.getExternalFilesDir("PictureCache");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator + context.getResources().getString(R.string.app_name));
        }
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** 把图存到分享图片目录(PNG)；recycle 为 true 时存完回收 bitmap */
    public static void saveBmpToSd(Context context, Bitmap bitmap, String name, boolean recycle) {
        if (bitmap == null) {
            return;
        }
        File dir = shareDir();
        // If the directory cannot be made, nothing is written and the bitmap is not recycled.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // A file with the same name is overwritten. PNG is lossless, so the quality value has
            // no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled even when the write failed. The caller must not use it after
        // passing true.
        if (recycle) {
            bitmap.recycle();
        }
    }
}
