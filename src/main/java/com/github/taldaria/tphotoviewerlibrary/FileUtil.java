/*
 * Saves a bitmap as a JPEG file in a fixed folder under external storage, creating the folder if
 * needed, then asks the media scanner to index the new file. Callers reach it through the single
 * instance returned by getInstance.
 */
package com.github.taldaria.tphotoviewerlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static final String FOLDER = "/renvalia/download/";
    //保存图片
    public void saveIMG(String time, Bitmap bitmap,Context context) {
        File file;
        //图片保存路径
        String mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + FOLDER;
        file = new File(mSavePath);
        if (!file.exists()) {
            //若不存在，创建目录
            file.mkdirs();
        }
        //保存的图片文件
        File imgFile = new File(file, time);
        FileOutputStream out = null;
        try {
            // The time argument is used as the file name as given, with no extension added, and an
            // existing file with that name is overwritten.
            out = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 86, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when opening the file failed, so close is skipped.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This broadcast is sent even when writing failed, because exceptions above are only
        // printed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile.getPath()))));
    }





    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final FileUtil ourInstance =new FileUtil() ;

    public static FileUtil getInstance() {
        return ourInstance;
    }

    private FileUtil() {
    }
}
