/*
 * A staggered grid layout manager whose measurement uses the width value given at construction in
 * place of the width spec from the RecyclerView, while the height spec passes through unchanged.
 */
package com.renvalia.main.circles;

import android.graphics.Rect;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class MyGridLayoutManager  extends StaggeredGridLayoutManager {
    private int width = 0;
    public MyGridLayoutManager(int spanCount, int orientation, int width) {
        super(spanCount, orientation);
        this.width = width;
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        super.setMeasuredDimension(childrenBounds, this.width, hSpec);
    }
}
