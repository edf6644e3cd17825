package com.renvalia.publics;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 首页关键功能网格的间距(px)：格子之间 spacing，左右两边留 edgeHorizontal，上下两边留 edgeVertical
 */
public class KeyfunctionGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int edgeHorizontal;
    private final int edgeVertical;
    private final int spacing;

    public KeyfunctionGridSpacingDecoration(int spanCount, int edgeHorizontal, int edgeVertical, int spacing) {
        this.spanCount = spanCount;
        this.edgeHorizontal = edgeHorizontal;
        this.edgeVertical = edgeVertical;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int column = position % spanCount;
        int rows = (count + spanCount - 1) / spanCount;
        int row = position / spanCount;
        // 每格分到的总宽度相同：两边的边距加上中间的间距平分到各列
        int total = edgeHorizontal * 2 + spacing * (spanCount - 1);
        // Example: spanCount 4, edgeHorizontal 16 and spacing 8 give total 56 and perItem 14.
        // Left/right are then 16/-2, 10/4, 4/10 and -2/16, so each gap is 8 and every cell gives
        // up 14px.
        int perItem = total / spanCount;
        outRect.left = edgeHorizontal + column * (spacing - perItem);
        outRect.right = perItem - outRect.left;
        outRect.top = row == 0 ? edgeVertical : spacing;
        // Rows come from the adapter count, so only the last row gets edgeVertical below it. With
        // no adapter, rows is 0 and no row does.
        outRect.bottom = row == rows - 1 ? edgeVertical : 0;
    }
}
