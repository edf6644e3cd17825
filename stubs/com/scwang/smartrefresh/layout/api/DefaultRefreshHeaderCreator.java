// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (com.scwang.smartrefresh.layout.api):
// makes the header of each layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
