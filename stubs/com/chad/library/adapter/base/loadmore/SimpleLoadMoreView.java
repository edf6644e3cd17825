// Stand-in for BaseRecyclerViewAdapterHelper's SimpleLoadMoreView (com.chad.library.adapter.base.loadmore):
// the default load-more row, built in code: one line of text per status.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(LOADING_ID);
        root.addView(loading, new FrameLayout.LayoutParams(pad * 2, pad * 2, Gravity.CENTER));
        root.addView(text(parent, FAIL_ID, "加载失败，请点我重试"), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        root.addView(text(parent, END_ID, "没有更多数据"), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return root;
    }

    private static TextView text(ViewGroup parent, int id, String s) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(s);
        return view;
    }

    @Override
    public int getLayoutId() {
        // No layout is inflated here; the library's SimpleLoadMoreView returns its own layout
        // resource.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
