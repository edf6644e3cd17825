/*
 * A LinearLayoutManager with vertical scrolling switched off; each constructor passes straight to
 * the parent, and horizontal scrolling keeps the parent's behaviour.
 */
package com.renvalia.main.mall;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NestScrollLinearlayoutManager extends LinearLayoutManager {


    public NestScrollLinearlayoutManager(Context context) {
        super(context);
    }

    public NestScrollLinearlayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NestScrollLinearlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false means the list itself does not consume vertical drags.
     */
    @Override
    public boolean canScrollVertically() {
        //禁止垂直方向滑动
        return false;
    }
}
