package com.renvalia.publics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;

/**
 * Glide 加载图片的统一入口。
 * 地址全是数字时按资源 id 加载(如 "2131230825")；页面已销毁时不加载。
 */
public class GlideUtils {

    /** 普通加载 */
    public static void load(Context context, String url, ImageView imageView) {
        // Placeholder and error share one drawable, so a failed load looks the same as one still
        // loading.
        into(context, url, imageView, new RequestOptions()
                .placeholder(R.drawable.default_img_200)
                .error(R.drawable.default_img_200));
    }

    /** 圆形头像，默认头像占位 */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // circleCrop rounds the bitmap itself, so the ImageView needs no round outline of its own.
        into(context, url, imageView, new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_user_head)
                .error(R.drawable.default_user_head));
    }

    /** 车标，默认车图占位 */
    public static void loadCarBrand(Context context, String url, ImageView imageView) {
        loadCarBrand(context, url, imageView, R.drawable.ic_default_car_18);
    }

    /**
     * Overloads that take one placeholder use it for the error image too.
     */
    public static void loadCarBrand(Context context, String url, ImageView imageView, int placeholder) {
        into(context, url, imageView, new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder));
    }

    /** 居中裁剪 */
    public static void loadSquare(Context context, String url, ImageView imageView) {
        loadSquare(context, url, imageView, R.drawable.default_img_200);
    }

    public static void loadSquare(Context context, String url, ImageView imageView, int placeholder) {
        into(context, url, imageView, new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder));
    }

    /** 居中裁剪到 width x height(px) */
    public static void loadSquare(Context context, String url, ImageView imageView, int width, int height) {
        // override fixes the decode size in px, so Glide does not wait for the ImageView to be
        // measured; centerCrop then fills that size.
        into(context, url, imageView, new RequestOptions()
                .centerCrop()
                .override(width, height)
                .placeholder(R.drawable.default_img_200)
                .error(R.drawable.default_img_200));
    }

    public static void loadCustom(Context context, String url, ImageView imageView, int placeholder) {
        loadCustom(context, url, imageView, placeholder, placeholder);
    }

    public static void loadCustom(Context context, String url, ImageView imageView, int placeholder, int error) {
        into(context, url, imageView, new RequestOptions()
                .placeholder(placeholder)
                .error(error));
    }

    /** 解码为 width x height(px) */
    public static void loadCustom(Context context, String url, ImageView imageView, int placeholder, int error,
                                  int width, int height) {
        into(context, url, imageView, new RequestOptions()
                .override(width, height)
                .placeholder(placeholder)
                .error(error));
    }

    /** 圆形 */
    public static void loadCustomCircle(Context context, String url, ImageView imageView, int placeholder, int error) {
        into(context, url, imageView, new RequestOptions()
                .circleCrop()
                .placeholder(placeholder)
                .error(error));
    }

    /** 居中裁剪后切 radius(dp) 圆角 */
    public static void loadCustomRound(Context context, String url, ImageView imageView, int placeholder, int error,
                                       int radius) {
        // Checked here as well as in into, because GlideRoundTransform is built with context
        // before into runs its own check.
        if (context == null) {
            return;
        }
        into(context, url, imageView, new RequestOptions()
                .transform(new GlideRoundTransform(context, radius))
                .placeholder(placeholder)
                .error(error));
    }

    /** 圆角，默认图占位 */
    public static void loadCirclesCustomRound(Context context, String url, ImageView imageView, int radius) {
        loadCustomRound(context, url, imageView, R.drawable.default_img_200, R.drawable.default_img_200, radius);
    }

    /** 解码为 width x height(px) 后切圆角 */
    public static void loadCirclesCustomRound(Context context, String url, ImageView imageView, int width, int height,
                                              int radius) {
        // The default here is default_img_200, while the six-argument loadPicCirclesCustomRound
        // uses banner_default_180.
        loadPicCirclesCustomRound(context, url, imageView, R.drawable.default_img_200, width, height, radius);
    }

    public static void loadPicCirclesCustomRound(Context context, String url, ImageView imageView, int width, int height,
                                                 int radius) {
        loadPicCirclesCustomRound(context, url, imageView, R.drawable.banner_default_180, width, height, radius);
    }

    public static void loadPicCirclesCustomRound(Context context, String url, ImageView imageView, int placeholder,
                                                 int width, int height, int radius) {
        if (context == null) {
            return;
        }
        into(context, url, imageView, new RequestOptions()
                .transform(new GlideRoundTransform(context, radius))
                .override(width, height)
                .placeholder(placeholder)
                .error(placeholder));
    }

    /**
     * Does nothing when context or imageView is null, or when the Activity behind context is
     * finishing or destroyed. Glide.with throws for a destroyed Activity.
     */
    private static void into(Context context, String url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null || isDestroyed(context)) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> builder;
        // An all-digit string is loaded as a drawable resource id, e.g. "2131230825", because
        // Glide treats an Integer model as a resource id.
        if (!TextUtils.isEmpty(url) && TextUtils.isDigitsOnly(url)) {
            // 资源 id
            try {
                builder = Glide.with(context).load(Integer.valueOf(url));
            } catch (NumberFormatException e) {
                builder = Glide.with(context).load(url);
            }
        } else {
            builder = Glide.with(context).load(url);
        }
        builder.apply(options).into(imageView);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Contexts with no Activity behind
     * them, such as the application, count as alive.
     */
    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops at a wrapper whose base is null or itself, so the loop always ends.
            if (base == context || base == null) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
