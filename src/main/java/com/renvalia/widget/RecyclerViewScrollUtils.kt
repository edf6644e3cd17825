/*
 * Scrolls a RecyclerView to a position, with a different strategy depending on whether the target
 * is before, inside or after the visible children.
 */
package com.renvalia.widget

import android.support.v7.widget.RecyclerView

/**
 * recycleview滚到制定item
 */
class RecyclerViewScrollUtils {


    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // These are the layout positions of the first and last attached children.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))
        if (position < firstItem) {
//第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
//第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Example: first visible item 10, target 13 gives child index 3; a child top of 450
            // scrolls 450px so the item reaches the top.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                val top = mRecyclerView.getChildAt(movePosition).getTop()
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
//第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)

        }

    }
}
