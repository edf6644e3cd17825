package com.renvalia.yangchebao.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The free gifts to choose from in the package details (the map's "name"), the chosen one
 * highlighted: the same rows as TaoCanInfoHorizontalAdapter1.
 */
public class TaoCanInfoHorizontalAdapter2 extends TaoCanInfoHorizontalAdapter1 {

	/**
	 * Only the constructor differs; the rows and the selection all come from
	 * TaoCanInfoHorizontalAdapter1.
	 */
	public TaoCanInfoHorizontalAdapter2(Context context, List<Map<String, String>> items) {
		super(context, items);
	}
}
