// Stand-in for SmartRefreshLayout's OnMultiPurposeListener (com.scwang.smartrefresh.layout.listener):
// refresh, load more, state changes and the header's and footer's moves in one listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Unlike the library's interface, this stub lacks the released, start-animator and finish
 * callbacks for the header and footer.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight);
}
