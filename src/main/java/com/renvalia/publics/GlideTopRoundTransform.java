package com.renvalia.publics;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 上圆角：居中裁剪后只把上面两个角切成 radius(dp) 的圆角
 */
public class GlideTopRoundTransform extends BitmapTransformation {

    private static final String ID = "com.renvalia.publics.GlideTopRoundTransform";

    private final float radius;

    public GlideTopRoundTransform(Context context, int dp) {
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return GlideRoundTransform.round(pool, cropped, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideTopRoundTransform && ((GlideTopRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + (int) (radius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
