// Stand-in for PictureSelector's ImageSource (com.luck.picture.lib.widget.longimage): a picture for
// SubsamplingScaleImageView, from a Uri, a resource or a bitmap.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSource {

    final Uri uri;
    final int resource;
    final Bitmap bitmap;

    private ImageSource(Uri uri, int resource, Bitmap bitmap) {
        this.uri = uri;
        this.resource = resource;
        this.bitmap = bitmap;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri, 0, null);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, resId, null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(null, 0, bitmap);
    }
}
