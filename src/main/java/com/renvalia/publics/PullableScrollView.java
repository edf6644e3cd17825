package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉/上拉的 ScrollView：在顶部可下拉，滚到底可上拉；滚动位置报给 OnScrollListener。
 */
public class PullableScrollView extends ScrollView implements Pullable {

    private OnScrollListener onScrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean canPullDown() {
        // Pull-down is allowed only at the very top.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // At the bottom once scrollY reaches content height minus view height. For example,
        // content 2000 and view 800 need scrollY >= 1200. Content shorter than the view always
        // counts; no child never does.
        return getChildCount() > 0 && getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
