package com.renvalia.carFile.adapter;

import android.content.Context;

import com.renvalia.R;

import java.util.List;

/**
 * 车辆档案首页油耗卡片的加油量行：每个格子一个月的加油升数（oilCount），显示为 "xxL"。
 * The list is the caller's own list; refill it and call notifyDataSetChanged.
 */
public class OilCountsAdapter extends TextCellAdapter {

	public OilCountsAdapter(List<String> oilCountsList, Context context) {
		super(context, oilCountsList, R.layout.car_file_home_oil_count_item, R.id.car_file_home_oil_count_item_tv, "L");
	}
}
