package com.renvalia.publics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 节日皮肤等下载图片的本地缓存：应用文件目录下 imagecache/分组名/文件名。
 * 传 Context 的方法用底部栏皮肤的分组 "tabbarBottom"。
 */
public class ImageCache {

    public static final String TABBAR_BOTTOM = "tabbarBottom";

    /**
     * The Context parameters in this class are not used. The folder always comes from
     * AppUtil.getApp().
     */
    private static File dir(String group) {
        Context app = AppUtil.getApp();
        return new File(new File(app.getFilesDir(), "imagecache"), group);
    }

    /** 分组里的文件数 */
    public static int num(String group) {
        // Counts every entry, subfolders included. The count is 0 when the folder does not exist.
        File[] files = dir(group).listFiles();
        return files == null ? 0 : files.length;
    }

    /** 底部栏皮肤的图片数 */
    public static int getImageNum(Context context) {
        return num(TABBAR_BOTTOM);
    }

    /** 分组里的一张图，没有时为 null */
    public static Drawable getDiskBitmap(String group, String name) {
        File file = new File(dir(group), name);
        if (!file.isFile()) {
            return null;
        }
        // Also null when the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(AppUtil.getApp().getResources(), bitmap);
    }

    /** 底部栏皮肤的一张图 */
    public static Drawable getDiskBitmap(Context context, String name) {
        return getDiskBitmap(TABBAR_BOTTOM, name);
    }

    /** 把底部栏皮肤的一张图存成 JPEG */
    public static void saveBmpToSd(Context context, Bitmap bitmap, String name) {
        File dir = dir(TABBAR_BOTTOM);
        // Saving is skipped without notice when the folder cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Always JPEG at quality 100, whatever the name says, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删掉一个分组 */
    public static void deleteDir(String group) {
        delete(dir(group));
    }

    /** 删掉底部栏皮肤 */
    public static void deleteDir(Context context) {
        deleteDir(TABBAR_BOTTOM);
    }

    /**
     * 皮肤是否已过期：结束时间(yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd)早于现在，
     * 或没有、认不出结束时间时都算过期
     */
    public static boolean getStatus(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return true;
        }
        // The full pattern comes first because parse accepts a matching prefix, so "yyyy-MM-dd"
        // would read a full timestamp and drop its time. Times use the device's default time zone,
        // so a date-only end time expires at the start of that day.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                Date end = new SimpleDateFormat(pattern, Locale.CHINA).parse(endTime.trim());
                return end.getTime() < System.currentTimeMillis();
            } catch (ParseException ignore) {
                // 试下一种格式
            }
        }
        return true;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder. Failed deletes
     * are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
