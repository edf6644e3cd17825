// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (com.chad.library.adapter.base.entity):
// a list item with child items and an expanded state, at a level of the tree.
package com.chad.library.adapter.base.entity;

/**
 * Unlike the library's class, this stub holds no sub-items or expanded state.
 */
public abstract class AbstractExpandableItem<T> {

    /** Depth in the tree, 0 at the top. */
    public abstract int getLevel();
}
