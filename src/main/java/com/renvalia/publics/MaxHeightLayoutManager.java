/*
 * A LinearLayoutManager that caps the height its RecyclerView measures to. Unless a pixel cap is
 * passed in, the cap is 300 dp, converted by UICalcUtil.
 */
package com.renvalia.publics;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

public class MaxHeightLayoutManager extends LinearLayoutManager {
    /**
     * The height cap in pixels, applied on every measure pass.
     */
    private int maxHeight = 0;

    public MaxHeightLayoutManager(Context context) {
        super(context);
        maxHeight = UICalcUtil.dip2px(context, 300.0);
    }

    public MaxHeightLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        maxHeight = UICalcUtil.dip2px(context, 300.0);
    }

    /**
     * maxHeight is taken as pixels and used without dp conversion.
     */
    public MaxHeightLayoutManager(Context context, int orientation, boolean reverseLayout,int maxHeight) {
        super(context, orientation, reverseLayout);
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // Replacing the parent's height spec with an AT_MOST spec lets the view shrink to its
        // content but never exceed maxHeight. With a cap of 300 px, children needing 500 px give
        // 300, and children needing 120 px give 120.
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }

    public MaxHeightLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        maxHeight = UICalcUtil.dip2px(context, 300.0);
    }
}
