package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动即可关闭的容器：竖向拖动时内容带阻尼（dragElasticity）跟着移动并略微缩小，
 * 松手时拖过 dragDismissDistance（默认 112dp，halfDistanceRequired 后为高度的一半）就通知各回调关闭，否则弹回原处。
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    private float dragDismissDistance;
    /**
     * A negative value means the fixed distance is used; once it is positive, the distance follows
     * the view height.
     */
    private float dragDismissFraction = -1f;
    private float dragDismissScale = 0.95f;
    private float dragElasticity = 0.8f;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private float totalDrag;
    private final List<ElasticDragDismissCallback> callbacks = new ArrayList<>();

    public ElasticDragDismissFrameLayout(Context context) {
        this(context, null);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The 112dp default, e.g. 336px at density 3.
        dragDismissDistance = 112 * context.getResources().getDisplayMetrics().density;
    }

    public void addListener(ElasticDragDismissCallback listener) {
        callbacks.add(listener);
    }

    public void removeListener(ElasticDragDismissCallback listener) {
        callbacks.remove(listener);
    }

    public void setDragElasticity(float dragElasticity) {
        this.dragElasticity = dragElasticity;
    }

    /**
     * 要拖过一半高度才关闭
     */
    public void halfDistanceRequired() {
        dragDismissFraction = 0.5f;
        // Before layout the height is 0; onSizeChanged then applies the fraction once the size is
        // known.
        if (getHeight() > 0) {
            dragDismissDistance = getHeight() * dragDismissFraction;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (dragDismissFraction > 0f) {
            dragDismissDistance = h * dragDismissFraction;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Multi-touch gestures never start a drag.
                if (ev.getPointerCount() > 1) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // The gesture is only taken over when it is mainly vertical, at least twice the
                // horizontal move, and past the touch slop.
                if (dy > touchSlop && dy > dx * 2) {
                    dragging = true;
                    // The origin is reset to the point where the drag starts, so the content does
                    // not jump by the slop distance.
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the following moves coming when no child consumes the down
                // event.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragScale(event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The raw, undamped finger distance is compared, not the smaller elastic offset;
                // after a dismiss, translation and scale are left as they are.
                if (Math.abs(totalDrag) >= dragDismissDistance) {
                    dispatchDismissCallback();
                } else {
                    animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start();
                    totalDrag = 0;
                    dispatchDragCallback(0f, 0f, 0f, 0f);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void dragScale(float raw) {
        // A zero distance would dispatch a zero drag and overwrite totalDrag, so it is skipped.
        if (raw == 0) {
            return;
        }
        totalDrag = raw;
        // Logarithmic damping: with a distance of 336px and raw 336, the fraction is log10(2) ≈
        // 0.301, giving dragTo ≈ 0.301 * 336 * 0.8 ≈ 81px and a scale ≈ 0.985.
        float dragFraction = (float) Math.log10(1 + (Math.abs(raw) / dragDismissDistance));
        float dragTo = dragFraction * dragDismissDistance * dragElasticity;
        if (raw < 0) {
            dragTo *= -1;
        }
        setTranslationY(dragTo);
        // The scale is capped so it never drops below dragDismissScale, however far the finger
        // goes.
        float scale = 1 - ((1 - dragDismissScale) * Math.min(1f, dragFraction));
        setScaleX(scale);
        setScaleY(scale);
        dispatchDragCallback(dragFraction, dragTo, Math.min(1f, Math.abs(raw) / dragDismissDistance), raw);
    }

    private void dispatchDragCallback(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
        for (ElasticDragDismissCallback callback : callbacks) {
            callback.onDrag(elasticOffset, elasticOffsetPixels, rawOffset, rawOffsetPixels);
        }
    }

    private void dispatchDismissCallback() {
        for (ElasticDragDismissCallback callback : callbacks) {
            callback.onDragDismissed();
        }
    }

    /**
     * Both methods have empty defaults, so a subclass overrides only what it needs.
     */
    public static abstract class ElasticDragDismissCallback {

        /**
         * 拖动中：elasticOffset 为带阻尼的拖动比例，rawOffset 为相对关闭距离的原始比例（0 到 1）
         */
        public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
        }

        /**
         * 拖过关闭距离后松手
         */
        public void onDragDismissed() {
        }
    }
}
