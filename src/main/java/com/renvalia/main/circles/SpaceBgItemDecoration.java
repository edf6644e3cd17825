/*
 * Sets horizontal gaps for items in a staggered grid: the item at layout position 0 gets no side
 * offset, and other items are inset on their outer side according to their span. Top and bottom
 * offsets are never touched.
 */
package com.renvalia.main.circles;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpaceBgItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 0;

    public SpaceBgItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The cast assumes the list uses a StaggeredGridLayoutManager; any other layout params
        // type throws ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (layoutParams.getViewLayoutPosition() == 0) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            // With two spans, a span-0 item gets space on its left and a span-1 item gets it on
            // its right. The two outer edges are padded and the middle gutter gets none.
            if (layoutParams.getSpanIndex() % 2 == 0) {
                outRect.left = space;
                outRect.right = 0;
            } else {
                outRect.left = 0;
                outRect.right = space;
            }
        }

    }
}
