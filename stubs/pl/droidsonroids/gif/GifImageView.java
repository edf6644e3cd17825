// Stand-in for android-gif-drawable (pl.droidsonroids.gif): served but its native decoder can't
// load on the JVM (README). An ImageView that shows a GIF source or background as a GifDrawable
// (its first frame) and any other image as ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fromAttributes(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fromAttributes(attrs);
    }

    private void fromAttributes(AttributeSet attrs) {
        if (attrs == null || isInEditMode()) {
            return;
        }
        int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0 && GifDrawable.isGif(getResources(), src)) {
            setImageResource(src);
        }
        int background = attrs.getAttributeResourceValue(ANDROID_NS, "background", 0);
        if (background != 0 && GifDrawable.isGif(getResources(), background)) {
            setBackgroundResource(background);
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        try {
            setBackground(new GifDrawable(getResources(), resId));
        } catch (IOException e) {
            super.setBackgroundResource(resId);
        }
    }
}
