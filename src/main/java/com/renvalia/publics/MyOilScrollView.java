package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把纵向滚动位置报给 ScrollChangedListener 的 ScrollView（用于到底加载下一页、标题栏分隔线等）。
 */
public class MyOilScrollView extends ScrollView {

    private ScrollChangedListener scrollChangedListener;

    public MyOilScrollView(Context context) {
        super(context);
    }

    public MyOilScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOilScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener at a time. A later call replaces it, and null stops the reports.
     */
    public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
        this.scrollChangedListener = scrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the base scroll handling is done before the listener hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            // Only the vertical offset t is passed on; horizontal scrolling is not reported.
            scrollChangedListener.onScrollChanged(t);
        }
    }

    public interface ScrollChangedListener {
        /**
         * y 是当前纵向滚动距离
         */
        void onScrollChanged(int y);
    }
}
