/*
 * A LinearLayoutManager for RecyclerView that allows horizontal scrolling but never reports
 * vertical scrolling, so the list cannot be scrolled vertically by the user.
 */
package com.renvalia.main;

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
     * 重写横向方法(能左滑 右滑)
     */
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
            // Returning false whatever the orientation stops the RecyclerView from starting any
            // vertical scroll.
            return false;
    }
}
