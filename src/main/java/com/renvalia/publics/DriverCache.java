package com.renvalia.publics;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 行程坐标的本地缓存：没传上去的坐标存成文件(应用文件目录下 drivercache/分组名/)，
 * 以后再上传，传成功再删。传 Context 的方法用分组 "coordinates"。
 */
public class DriverCache {

    public static final String COORDINATES = "coordinates";

    private static File dir(String group) {
        // The directory comes from the application file directory, and each group is a
        // subdirectory.
        return new File(new File(AppUtil.getApp().getFilesDir(), "drivercache"), group);
    }

    /** 存一份坐标数据 */
    public static void saveDriverData(Context context, String data, String name) {
        File dir = dir(COORDINATES);
        // If the directory cannot be created, the data is dropped silently; a file with the same
        // name is overwritten.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 分组里的文件名(按名字排序，名字是保存时的时间) */
    public static List<String> froDir(String group) {
        List<String> names = new ArrayList<>();
        String[] list = dir(group).list();
        if (list != null) {
            // Names are saved times, so after sorting the oldest come first; a missing or
            // unreadable directory gives an empty list.
            Arrays.sort(list);
            names.addAll(Arrays.asList(list));
        }
        return names;
    }

    public static List<String> froDir(Context context) {
        return froDir(COORDINATES);
    }

    /** 一份数据的内容，读不到时为 "" */
    public static String getDiskDriverData(Context context, String group, String name) {
        File file = new File(dir(group), name);
        // A missing file has length 0, and opening it then throws, so the result is "".
        byte[] buf = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read() may return fewer bytes, so it loops until the buffer is full or the stream
            // ends; only the bytes read are decoded.
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String getDiskDriverData(Context context, String name) {
        return getDiskDriverData(context, COORDINATES, name);
    }

    public static void delete(String group, String name) {
        // The return value is ignored, so deleting a missing file is quietly a no-op.
        new File(dir(group), name).delete();
    }

    public static void delete(Context context, String name) {
        delete(COORDINATES, name);
    }
}
