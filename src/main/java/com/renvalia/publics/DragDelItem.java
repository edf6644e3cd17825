package com.renvalia.publics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑露出菜单的列表行：左边是行内容（占满宽度），右边是菜单；swipe 跟手，
 * smoothOpenMenu/smoothCloseMenu 平滑打开、关上。state 为 1 时菜单已打开。
 */
public class DragDelItem extends LinearLayout {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;

    /** 按下时的横坐标，由 ListSlideView 写入 */
    public int mDownX;
    public int state = STATE_CLOSE;
    public View mContentView;
    public View mMenuView;
    private final Scroller scroller;

    public DragDelItem(View contentView, View menuView) {
        super(contentView.getContext());
        Context context = contentView.getContext();
        scroller = new Scroller(context);
        mContentView = contentView;
        mMenuView = menuView;
        setOrientation(HORIZONTAL);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内容占满行宽，菜单在行宽之外
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content is measured with unlimited height, so its own height sets the row height.
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mContentView.getMeasuredHeight();
        // The menu is forced to the content height, so the two line up when the row slides.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        // The menu is placed just past the right edge, so it only shows after scrolling left by up
        // to its width.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
    }

    /**
     * 向左拖 distance 像素（限制在 0 到菜单宽之间）
     */
    public void swipe(int distance) {
        // Before the first layout this width is 0, so any swipe is clamped to 0.
        int menuWidth = mMenuView.getWidth();
        // For example, with a 200px menu, 260 becomes 200 and -30 becomes 0.
        distance = Math.max(0, Math.min(distance, menuWidth));
        scrollTo(distance, 0);
    }

    public void smoothOpenMenu() {
        // state changes at once, before the 250ms animation ends, so isOpen() reports the target
        // state.
        state = STATE_OPEN;
        scroller.startScroll(getScrollX(), 0, mMenuView.getWidth() - getScrollX(), 0, 250);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        postInvalidate();
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    @Override
    public void computeScroll() {
        // Each frame moves one step, and postInvalidate brings the next frame until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
