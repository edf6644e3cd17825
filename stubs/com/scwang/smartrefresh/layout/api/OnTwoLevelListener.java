// Stand-in for SmartRefreshLayout's OnTwoLevelListener (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface OnTwoLevelListener {
    /** The header was released past its floor: true opens the second floor (until finishTwoLevel). */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
