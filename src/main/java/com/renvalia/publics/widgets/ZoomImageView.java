package com.renvalia.publics.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的大图：图片先居中放入，双指缩放（1 到 4 倍）、放大后拖动，双击在原大和 2 倍间切换，单击交给点击监听。
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Relative to baseScale: at most 4 times the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Reused buffer for reading the matrix.
     */
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    /**
     * Scale at which the whole image fits the view. It is the lower limit of zoom, and stays 1
     * until fitCenter succeeds.
     */
    private float baseScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture:
                // scrolls and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error. Example: baseScale 0.5 at scale 0.5 gives
                // target 1.0, so factor 2. At scale 1.3 it goes back to 0.5.
                float target = getScale() > baseScale * 1.01f ? baseScale : baseScale * 2;
                zoom(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted scale, fixBounds recenters the image, so dragging has no visible
                // effect.
                matrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * 当前相对原图的缩放倍数
     */
    public float getScale() {
        matrix.getValues(values);
        // Only X is read. The matrix is only ever scaled evenly, so X equals Y.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float fx, float fy) {
        float scale = getScale();
        // Clamped to baseScale..baseScale*4. Example: base 0.5, scale 1.8, factor 1.5 gives 2.7,
        // which is clamped to 2.0.
        float target = Math.max(baseScale, Math.min(scale * factor, baseScale * MAX_SCALE));
        matrix.postScale(target / scale, target / scale, fx, fy);
        fixBounds();
        setImageMatrix(matrix);
    }

    /** 图片比控件小时居中，比控件大时不留空边 */
    private void fixBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Intrinsic bounds are mapped through the matrix to get on-screen bounds.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        int w = getWidth(), h = getHeight();
        // Example: view 1080 wide, image 800 wide at left 0, so dx = 140 and the image is
        // centered.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // Skipped before layout, and for drawables with no intrinsic size, where the division
        // would be meaningless.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        // Previous zoom and pan are discarded, so a new image or a size change always starts
        // fitted.
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        fixBounds();
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While pinching, the gesture detector gets no events, so a pinch is not also read as a
        // scroll or tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // 放大时不让外层 ViewPager 抢走拖动
        if (getParent() != null) {
            // The parent may intercept only at fitted scale with one finger down.
            getParent().requestDisallowInterceptTouchEvent(getScale() > baseScale * 1.01f || event.getPointerCount() > 1);
        }
        // Always consumes, so every event of the gesture reaches the detectors.
        return true;
    }
}
