// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library.adapter.base.entity):
// an item that says which of BaseMultiItemQuickAdapter's layouts shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
