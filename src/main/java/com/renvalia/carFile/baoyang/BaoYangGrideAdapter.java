package com.renvalia.carFile.baoyang;

import android.content.Context;

import com.renvalia.R;
import com.renvalia.carFile.adapter.TextCellAdapter;

import java.util.List;

/**
 * 一条保养记录里的保养项目，一格一个项目名称。A record without items (null list) shows an empty grid.
 */
public class BaoYangGrideAdapter extends TextCellAdapter {

	public BaoYangGrideAdapter(Context context, List<String> list) {
		super(context, list, R.layout.baoyang_grid_item, R.id.baoyang_grid_item_name, null);
	}
}
