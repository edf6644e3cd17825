// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem (com.chad.library.adapter.base.entity):
// a list item with child items and an expanded state, at a level of the tree.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) mSubItems = new ArrayList<>();
        mSubItems.add(subItem);
    }

    /** Depth in the tree, 0 at the top. */
    public abstract int getLevel();
}
