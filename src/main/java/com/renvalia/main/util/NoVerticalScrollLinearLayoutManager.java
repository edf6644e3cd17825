/*
 * Makes a RecyclerView LinearLayoutManager that reports horizontal scrolling as always allowed and
 * vertical scrolling as never allowed, so the RecyclerView itself does not scroll vertically. The
 * three constructors only pass their arguments to LinearLayoutManager.
 */
package com.renvalia.main.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NoVerticalScrollLinearLayoutManager extends LinearLayoutManager {
    public NoVerticalScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoVerticalScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoVerticalScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 允许横向滑动RecyclerView
     *
     * @return true:横向可以动
     */
    @Override
    public boolean canScrollHorizontally() {
        // Returns true whatever orientation was passed in, so even a VERTICAL layout reports that
        // it can scroll horizontally.
        return true;
    }

    /***
     * 禁止上下滑动
     *
     * @return false:上下不可以动
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
