// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (com.scwang.smartrefresh.layout.api):
// makes the footer of each layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
