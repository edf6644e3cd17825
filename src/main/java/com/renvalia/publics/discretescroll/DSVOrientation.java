package com.renvalia.publics.discretescroll;

import android.support.v7.widget.RecyclerView;

/**
 * DiscreteScrollView 的滚动方向
 */
public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL);

    /**
     * The value handed to LinearLayoutManager.setOrientation.
     */
    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
