/*
 * Callbacks a pick dialog reports to its owner: item taps with the list, long presses with an id,
 * two buttons and cancel.
 */
package com.renvalia.oilcard.ui;

import java.util.List;
import java.util.Map;

/**
 * 类描述 选择对话框监听接口
 *
 */
public interface PickDialogListener {
	public void onListItemClick(int which, List<Map<String, String>> list);
	public void onListItemLongClick(int which,String strid);
    public void onLeftBtnClick();
    public void onRightBtnClick();
    public void onCancel();
}
