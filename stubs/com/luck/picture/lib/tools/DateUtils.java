// Stand-in for PictureSelector's DateUtils (com.luck.picture.lib.tools).
package com.luck.picture.lib.tools;

public class DateUtils {

    /** Seconds between now and d (a time in seconds since 1970, as MediaStore's DATE_ADDED). */
    public static int dateDiffer(long d) {
        long now = System.currentTimeMillis() / 1000;
        return (int) Math.abs(now - d);
    }
}
