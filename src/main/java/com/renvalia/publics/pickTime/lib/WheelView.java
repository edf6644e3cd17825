package com.renvalia.publics.pickTime.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.renvalia.publics.pickTime.adapter.WheelAdapter;
import com.renvalia.publics.pickTime.listener.OnItemSelectedListener;

/**
 * 滚轮：竖直拖动或快速滑动后停在最近的一项上，选中项居中加深显示，选中变化时通知 OnItemSelectedListener。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean cyclic;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private float itemHeight;
    /** 滚动偏移（像素），offset / itemHeight 即选中项 */
    private float offset;
    private float lastY;
    private int selectedItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 17 * density;
        paintOuter.setColor(Color.parseColor("#A8A8A8"));
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(Color.parseColor("#2A2A2A"));
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        itemHeight = textSize * 2.2f;
        scroller = new OverScroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(Math.min(selectedItem, Math.max(0, getItemsCount() - 1)));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        int count = getItemsCount();
        if (count == 0) {
            selectedItem = 0;
        } else {
            selectedItem = Math.max(0, Math.min(currentItem, count - 1));
        }
        offset = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintLine);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paintLine);
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            String text = String.valueOf(adapter.getItem(index));
            if (label != null && paint == paintCenter) {
                text = text + label;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                if (!cyclic) {
                    offset = Math.max(-itemHeight, Math.min(offset, (getItemsCount()) * itemHeight));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > 300) {
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((getItemsCount() - 1) * itemHeight);
                    scroller.fling(0, (int) offset, 0, velocity, 0, 0, min, max);
                    // 惯性滑动的终点也落在某一项上
                    int end = Math.round(Math.round(scroller.getFinalY() / itemHeight) * itemHeight);
                    scroller.setFinalY(end);
                } else {
                    snap();
                }
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    private void snap() {
        int target = Math.round(offset / itemHeight);
        if (!cyclic) {
            target = Math.max(0, Math.min(target, getItemsCount() - 1));
        }
        scroller.startScroll(0, (int) offset, 0, (int) (target * itemHeight - offset), 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        } else if (velocityTracker == null && Math.abs(offset - Math.round(offset / itemHeight) * itemHeight) > 0.5f) {
            snap();
            invalidate();
        } else if (velocityTracker == null) {
            settle();
        }
    }

    private void settle() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int item = Math.round(offset / itemHeight);
        item = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(item, count - 1));
        offset = item * itemHeight;
        if (item != selectedItem) {
            selectedItem = item;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(item);
            }
        }
    }
}
