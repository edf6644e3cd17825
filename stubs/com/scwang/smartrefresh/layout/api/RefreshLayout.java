// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api): what callers
// and listeners do with a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface RefreshLayout {

    RefreshLayout setHeaderMaxDragRate(float rate);

    RefreshLayout finishRefresh(int delayed);

    @NonNull
    ViewGroup getLayout();
}
