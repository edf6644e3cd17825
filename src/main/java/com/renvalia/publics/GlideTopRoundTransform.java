package com.renvalia.publics;

import android.content.Context;

/**
 * Glide 上圆角：居中裁剪后只把上面两个角切成 radius(dp) 的圆角
 */
public class GlideTopRoundTransform extends GlideRoundTransform {

    public GlideTopRoundTransform(Context context, int dp) {
        // Same as GlideRoundTransform except that it passes true; dp goes through unchanged.
        super(context, dp, true);
    }
}
