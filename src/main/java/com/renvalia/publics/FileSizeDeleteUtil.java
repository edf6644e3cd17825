package com.renvalia.publics;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * 缓存目录大小控制：算目录大小、剩余空间，删最早的文件
 */
public class FileSizeDeleteUtil {

    /** 目录下所有文件的字节数 */
    public static long dirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file returns its own length, so the recursion ends at leaves.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // An unreadable directory lists null and counts as 0 bytes.
        if (files != null) {
            for (File f : files) {
                size += dirSize(f);
            }
        }
        return size;
    }

    /** 应用外部文件目录所在存储的剩余空间(MB)，取不到时按内部存储算 */
    public static long getAvailableSize(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        StatFs statFs = new StatFs(dir.getPath());
        // Integer division rounds down, e.g. 1,572,864 bytes gives 1 MB.
        return statFs.getAvailableBytes() / 1024 / 1024;
    }

    /** 删掉目录里修改时间最早的文件(子目录里的也算)；删掉了为 true */
    public static boolean deleteOldestFile(File dir) {
        File oldest = oldest(dir);
        // false when no file is found or the delete fails; directories themselves are never
        // deleted.
        return oldest != null && oldest.delete();
    }

    private static File oldest(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        File oldest = null;
        for (File f : files) {
            File candidate = f.isDirectory() ? oldest(f) : f;
            // Empty subdirectories return null and are skipped; on equal times the first found is
            // kept.
            if (candidate != null && (oldest == null || candidate.lastModified() < oldest.lastModified())) {
                oldest = candidate;
            }
        }
        return oldest;
    }
}
