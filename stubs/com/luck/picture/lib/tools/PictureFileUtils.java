// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib.tools): where camera pictures
// and videos go.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PictureFileUtils {

    /** The DCIM/Camera folder of external storage. */
    public static String getDCIMCameraPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    }

    /**
     * A new file for the camera to write: in outputCameraPath (or DCIM/Camera, or the app's own
     * pictures folder when that cannot be made), named by the time, with the format as extension
     * (".mp4" for video when none is given).
     */
    public static File createCameraFile(Context context, int type, String outputCameraPath, String format) {
        File dir = new File(TextUtils.isEmpty(outputCameraPath) ? getDCIMCameraPath() : outputCameraPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            dir.mkdirs();
        }
        boolean video = type == PictureConfig.TYPE_VIDEO;
        String suffix = TextUtils.isEmpty(format) ? (video ? ".mp4" : ".JPEG") : format;
        String name = (video ? "VID_" : "IMG_") + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ROOT).format(new Date());
        return new File(dir, name + suffix);
    }
}
