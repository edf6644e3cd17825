package com.renvalia.publics.widgets;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.renvalia.R;

/**
 * 列表底部“加载更多”行：加载中转圈、加载失败点击重试、没有更多了三种样子（layout_custom_load_more）。
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * Each id below must name a view inside this layout; the base class shows one of them per load
     * state.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
