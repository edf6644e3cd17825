package com.renvalia.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A grid that scrolls sideways page by page: items fill mRows rows and run on to the right, and
 * a fling stops at an item's edge. setmRows changes the number of rows (one for a single card).
 */
public class PageGridView extends RecyclerView {

    private int mRows = 2;
    private final GridLayoutManager layoutManager;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new GridLayoutManager(context, mRows, GridLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public int getmRows() {
        return mRows;
    }

    public void setmRows(int rows) {
        if (rows < 1 || rows == mRows) {
            return;
        }
        mRows = rows;
        layoutManager.setSpanCount(rows);
        requestLayout();
    }
}
