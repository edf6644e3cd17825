/*
 * A clickable LinearLayout that inflates common_main_item into itself and shrinks on touch.
 * Pressing scales it from 1.0 to 0.75, and releasing or cancelling scales it back, each over 200
 * ms. init builds both animators once, and onTouchEvent starts them while still passing events to
 * LinearLayout, so clicks fire as usual. The image inside can be replaced or marked selected.
 */
package com.renvalia.publics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvalia.R;

@SuppressLint("AppCompatCustomView")
public class AnimLinearLayout extends LinearLayout {
    /**
     * Built once in init, which only the attribute constructors call; with the one-argument
     * constructor these and imageView stay null.
     */
    private Animator pressedAnimator;
    private Animator releasedAnimator;
    private long duration = 200;
    /**
     * Scale reached while pressed: 0.75 is 75% of normal size.
     */
    private float scaleRate = 0.75f;
    private ImageView imageView;

    public AnimLinearLayout(Context context) {
        super(context);
    }

    public AnimLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.common_main_item, this);

        imageView = v.findViewById(R.id.common_main_item_iv);
        init();
    }

    public AnimLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Replaces the inflated item's image; needs a constructor that inflated it.
     */
    public void setImageResource(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setSelect(boolean choice) {
        imageView.setSelected(choice);
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        pressedAnimator = getAnimator(true);
        releasedAnimator = getAnimator(false);
    }

    /**
     * Returns super's result, so press state and click handling still work, since init made the
     * view clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press while the shrink is still running does not restart it; ACTION_CANCEL is
                // handled like ACTION_UP, so a cancelled gesture restores the full size.
                if (!pressedAnimator.isRunning()) {
                    pressedAnimator.start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!releasedAnimator.isRunning()) {
                    releasedAnimator.start();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * pressed true gives 1.0 to 0.75; false gives 0.75 to 1.0.
     */
    private Animator getAnimator(boolean pressed) {
        return getDefaultScaleAnimator(pressed ? 1.0f : scaleRate, pressed ? scaleRate : 1.0f,
                duration);
    }

    /**
     * Animates ScaleX and ScaleY together, resolved by name to the view's scale setters, both for
     * the given duration.
     */
    private Animator getDefaultScaleAnimator(float from, float to, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "ScaleX", new float[]{from, to});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "ScaleY", new float[]{from, to});
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(duration);
        animatorSet.setTarget(this);
        return animatorSet;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
