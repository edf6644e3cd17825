// Stand-in for PictureSelector's SubsamplingScaleImageView (com.luck.picture.lib.widget.longimage):
// shows a picture, however large, fitted to the view: files are decoded with subsampling to at most
// 2048 px on the long side.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Unlike the library's view, this one has no zoom, pan or tiling; it shows one bitmap fitted to
 * the view.
 */
public class SubsamplingScaleImageView extends ImageView {

    private static final int MAX_SIDE = 2048;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(ImageSource source) {
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else if (source.resource != 0) {
            setImageResource(source.resource);
        } else if (source.uri != null) {
            setImageBitmap(decode(source));
        }
    }

    private Bitmap decode(ImageSource source) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(source.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) decode.inSampleSize *= 2;
            try (InputStream in = getContext().getContentResolver().openInputStream(source.uri)) {
                return BitmapFactory.decodeStream(in, null, decode);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
