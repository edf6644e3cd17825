// Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh.layout.listener).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The layout has opened its footer: load the next page, then call finishLoadMore. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
