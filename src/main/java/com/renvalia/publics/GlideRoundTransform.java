package com.renvalia.publics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪到目标大小，再把四角切成 radius(dp) 的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;
    private final boolean topOnly;

    public GlideRoundTransform(Context context, int dp) {
        this(context, dp, false);
    }

    /** topOnly: only the two top corners are rounded (GlideTopRoundTransform) */
    GlideRoundTransform(Context context, int dp, boolean topOnly) {
        // For example, 8dp at density 2.75 gives a 22px radius.
        radius = context.getResources().getDisplayMetrics().density * dp;
        this.topOnly = topOnly;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The center crop comes first, so the corners are cut on the final outWidth by outHeight
        // bitmap.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return round(pool, cropped, radius, topOnly);
    }

    /** 把 source 画成圆角；topOnly 时只有上面两个角是圆的 */
    private static Bitmap round(BitmapPool pool, Bitmap source, float radius, boolean topOnly) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The CLAMP shader paints the source pixels only inside the rounded rect; outside it the
        // result is not drawn.
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (topOnly) {
            // 下半部分补成直角
            canvas.drawRect(0f, Math.min(radius, rect.bottom), rect.right, rect.bottom, paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Different classes are never equal, so the round and top-only variants with the same
        // radius are cached apart.
        return o != null && o.getClass() == getClass() && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Radius is scaled by 1000, so radii that differ by a fraction of a pixel still hash
        // apart.
        return getClass().getName().hashCode() + (int) (radius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Class name plus radius make the disk cache key, e.g. a 22px radius appends "22.0".
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
