/*
 * Callbacks for the car-picking dialog; SelectCarDialog calls only onListItemClick, passing the
 * tapped position and the list shown.
 */
package com.renvalia.carFile;

import java.util.List;
import java.util.Map;

public interface SelectCarDialogListener {
	 void onLeftBtnClick();
	 void onRightBtnClick();
	 void onListItemClick(int position,List<Map<String,String>> listCardData);
	 void onListItemLongClick(int position,String carNumber);
	 void onCancel();
}
