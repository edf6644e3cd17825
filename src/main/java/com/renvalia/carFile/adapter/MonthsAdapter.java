package com.renvalia.carFile.adapter;

import android.content.Context;

import com.renvalia.R;

import java.util.List;

/**
 * The month row of the fuel card on the car file home page: one month (nowDate) a cell, lined up
 * cell by cell with OilCountsAdapter's fuel amounts.
 * The list is the caller's own list; refill it and call notifyDataSetChanged.
 */
public class MonthsAdapter extends TextCellAdapter {

	public MonthsAdapter(List<String> monthsList, Context context) {
		// No suffix is used, so months show as given. The cell order must match OilCountsAdapter's
		// list.
		super(context, monthsList, R.layout.car_file_home_month_item, R.id.car_file_home_month_item_tv, null);
	}
}
