// Stand-in for uCrop (com.yalantis.ucrop), in the form the app calls (PictureSelector's uCrop, with
// setDragFrameEnabled and setRotateEnabled, which Central's 2.2.0 lacks): builds the request and starts
// UCropActivity for a result; getOutput reads the cropped picture's Uri from that result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The crop's shape, width to height. */
    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /** The cropped picture is scaled down to fit in width x height. */
    public UCrop withMaxResultSize(int width, int height) {
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        mCropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(mCropOptionsBundle);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The crop's settings. Format, quality and aspect ratio shape the result; the others set up the
     * real library's interactive crop screen, which this stand-in does not have, and are kept only.
     */
    public static class Options {

        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        public void setCompressionQuality(int compressQuality) {
            mOptionBundle.putInt(EXTRA_COMPRESSION_QUALITY, compressQuality);
        }

        public void withAspectRatio(float x, float y) {
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            mOptionBundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            mOptionBundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", maxScaleMultiplier);
        }

        public void setShowCropFrame(boolean show) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", show);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setImageToCropBoundsAnimDuration(int durationMillis) {
            mOptionBundle.putInt("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", durationMillis);
        }

        public void setDragFrameEnabled(boolean enabled) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.DragFrameEnabled", enabled);
        }

        public void setFreeStyleCropEnabled(boolean enable) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enable);
        }

        public void setRotateEnabled(boolean enabled) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.RotateEnabled", enabled);
        }
    }
}
