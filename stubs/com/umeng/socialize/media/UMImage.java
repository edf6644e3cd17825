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

    private final File file;
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this.file = file;
        this.url = null;
        this.resId = 0;
    }

    public UMImage(Context context, String url) {
        this.file = null;
        this.url = url;
        this.resId = 0;
    }

    /** An image from the app's drawables. */
    public UMImage(Context context, int resId) {
        this.file = null;
        this.url = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public File asFileImage() {
        return file;
    }

    public String asUrlImage() {
        return url;
    }
}
