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
 * 车辆档案首页油耗卡片的加油量行：每个格子一个月的加油升数（oilCount），显示为 "xxL"。
 * The list is the caller's own list; refill it and call notifyDataSetChanged.
 */
public class OilCountsAdapter extends BaseAdapter {
	private List<String> oilCountsList;
	private LayoutInflater inflater;

	public OilCountsAdapter(List<String> oilCountsList, Context context) {
		this.oilCountsList = oilCountsList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return oilCountsList.size();
	}

	@Override
	public Object getItem(int position) {
		return oilCountsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView count;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_file_home_oil_count_item, parent, false);
			count = (TextView) convertView.findViewById(R.id.car_file_home_oil_count_item_tv);
			convertView.setTag(count);
		} else {
			count = (TextView) convertView.getTag();
		}
		count.setText(oilCountsList.get(position) + "L");
		return convertView;
	}
}
