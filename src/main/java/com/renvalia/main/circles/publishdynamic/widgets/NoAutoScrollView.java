package com.renvalia.main.circles.publishdynamic.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 发布页的内容滚动区：子 view 获得焦点(如输入框弹出键盘)时不自动滚动到它，
 * 用户滚动时把新的滚动位置报给 OnScrollListener(发布页借此收起底部面板和键盘)。
 */
public class NoAutoScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * scrollY is the absolute offset from the top, not a delta.
         */
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    public NoAutoScrollView(Context context) {
        super(context);
    }

    public NoAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * ScrollView 在子 view 获得焦点或请求显示某块区域时按这里算出的距离滚动；返回 0 即不自动滚动。
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires for scrollTo calls as well as drags. It runs after super, and t is the new
        // vertical offset.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
