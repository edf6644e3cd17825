/*
 * Callback that receives the index of the item the wheel selected.
 */
package com.renvalia.publics.pickTime.listener;

/**
 * 描述 item选中的回调接口
 */

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
