package com.renvalia.carFile.adapter;

import android.content.Context;

import com.renvalia.R;

import java.util.List;

/**
 * The fuel amount row of the fuel card on the car file home page: one month's litres refuelled
 * (oilCount) a cell, shown as "xxL".
 * The list is the caller's own list; refill it and call notifyDataSetChanged.
 */
public class OilCountsAdapter extends TextCellAdapter {

	public OilCountsAdapter(List<String> oilCountsList, Context context) {
		// "L" is appended to each value, so "35" shows as "35L".
		super(context, oilCountsList, R.layout.car_file_home_oil_count_item, R.id.car_file_home_oil_count_item_tv, "L");
	}
}
