package com.renvalia.carFile.adapter;

import android.content.Context;

import com.renvalia.R;

import java.util.List;

/**
 * 车辆档案首页油耗卡片的月份行：每个格子一个月份（nowDate），与 OilCountsAdapter 的加油量逐格对齐。
 * The list is the caller's own list; refill it and call notifyDataSetChanged.
 */
public class MonthsAdapter extends TextCellAdapter {

	public MonthsAdapter(List<String> monthsList, Context context) {
		super(context, monthsList, R.layout.car_file_home_month_item, R.id.car_file_home_month_item_tv, null);
	}
}
