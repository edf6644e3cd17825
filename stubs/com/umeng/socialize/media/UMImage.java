// Stand-in for Umeng share (com.umeng.socialize): an image to share, from a file or a web address.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, String url) {
    }

    /** An image from the app's drawables. */
    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
