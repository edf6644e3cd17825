package com.renvalia.publics;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

/**
 * 关掉 RecyclerView 的默认项动画(刷新某一项时不闪)
 */
public class RecyclerViewAnimUtil {

    /**
     * Stateless; the single instance exists only for getInstance().
     */
    private static final RecyclerViewAnimUtil INSTANCE = new RecyclerViewAnimUtil();

    public static RecyclerViewAnimUtil getInstance() {
        return INSTANCE;
    }

    private RecyclerViewAnimUtil() {
    }

    public void closeDefaultAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Nothing to change when the RecyclerView has no animator.
        if (animator == null) {
            return;
        }
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        // Without change animations, notifyItemChanged no longer cross-fades the row, which is
        // what makes it flash.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
