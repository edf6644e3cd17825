/*
 * Callback that receives an untyped data object when a picker is dismissed.
 */
package com.renvalia.publics.pickTime.listener;

/**
 * 描述：选择器消失监听
 */

public interface OnDismissListener {
    void onDismiss(Object data);
}
