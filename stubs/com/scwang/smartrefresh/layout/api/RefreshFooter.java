// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the view shown
// below the content when it is pulled up to load more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (or stops showing) that there is nothing more to load; false if it cannot. */
    boolean setNoMoreData(boolean noMoreData);
}
