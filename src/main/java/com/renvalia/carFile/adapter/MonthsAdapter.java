package com.renvalia.carFile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;

/**
 * 车辆档案首页油耗卡片的月份行：每个格子一个月份（nowDate），与 OilCountsAdapter 的加油量逐格对齐。
 * The list is the caller's own list; refill it and call notifyDataSetChanged.
 */
public class MonthsAdapter extends BaseAdapter {
	private List<String> monthsList;
	private LayoutInflater inflater;

	public MonthsAdapter(List<String> monthsList, Context context) {
		this.monthsList = monthsList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return monthsList.size();
	}

	@Override
	public Object getItem(int position) {
		return monthsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView month;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_file_home_month_item, parent, false);
			month = (TextView) convertView.findViewById(R.id.car_file_home_month_item_tv);
			convertView.setTag(month);
		} else {
			month = (TextView) convertView.getTag();
		}
		month.setText(monthsList.get(position));
		return convertView;
	}
}
