package com.renvalia.publics;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载的列表，同 RefreshListView（头尾布局、OnRefreshListener、page/totalPage 页码）。
 */
public class RefreshListViewTwo extends RefreshListView {

    /**
     * Only the XML constructor exists, so this view can only be inflated from a layout.
     */
    public RefreshListViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
