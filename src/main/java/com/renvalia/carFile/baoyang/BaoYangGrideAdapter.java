package com.renvalia.carFile.baoyang;

import android.content.Context;

import com.renvalia.R;
import com.renvalia.carFile.adapter.TextCellAdapter;

import java.util.List;

/**
 * The maintenance items of one maintenance record, one item name a cell. A record without items
 * (null list) shows an empty grid.
 */
public class BaoYangGrideAdapter extends TextCellAdapter {

	public BaoYangGrideAdapter(Context context, List<String> list) {
		// No suffix is used, so item names show as given. A null list gives an empty grid through
		// TextCellAdapter.
		super(context, list, R.layout.baoyang_grid_item, R.id.baoyang_grid_item_name, null);
	}
}
