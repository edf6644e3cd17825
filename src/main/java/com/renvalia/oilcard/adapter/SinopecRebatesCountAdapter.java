package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 累计返利：每月返油金额列表，一行一个月（retMonth）和当月返油金额（retOilMoney）。
 */
public class SinopecRebatesCountAdapter extends BaseAdapter {

	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private Context context;

	public SinopecRebatesCountAdapter(Context context, List<Map<String, Object>> list) {
		// Keeps the caller's list, not a copy, and it must not be null because getCount reads its
		// size. Later changes to the list show after notifyDataSetChanged.
		this.listData = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in for the id, so ids are not stable when rows move.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sinopec_rebates_count, null);
			viewHold = new ViewHold();
			viewHold.tv_month = (TextView) convertView.findViewById(R.id.tv_sinopec_rebates_month);
			viewHold.tv_money = (TextView) convertView.findViewById(R.id.tv_sinopec_rebates_money);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// A missing retMonth shows as "null", and a missing retOilMoney shows as "￥null". A money
		// value of 12.5 shows as "￥12.5".
		viewHold.tv_month.setText(String.valueOf(listData.get(index).get("retMonth")));
		viewHold.tv_money.setText("￥" + listData.get(index).get("retOilMoney"));
		return convertView;
	}

	private class ViewHold {
		private TextView tv_month;//返利月份
		private TextView tv_money;//返油金额
	}
}
