/*
 * Binds sale records into list rows grouped by day, each record being a string map. A record whose
 * "topDayshou" is "topDayFalse" shows only a middle connecting line. Any other record shows a date
 * header built from "time", with a top connector on every row except the first. Every row shows
 * "dividedMoney" prefixed by "+", an optional "× n" product count and "productInfo". Rows are
 * recycled through a holder stored in the view tag.
 */
package com.renvalia.partner.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 售出记录适配器
 * 
 */
public class PartnerSellRecordAdapter extends BaseAdapter {
	/**
	 * The empty list is replaced by the constructor's argument, kept by reference.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Context context;

	private String oldDay;
	private String newDay;

	public PartnerSellRecordAdapter(Context context,
			List<Map<String, String>> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.broker_sellrecord_list_item, null);
			viewHold = new ViewHold();
			viewHold.date = (TextView) convertView
					.findViewById(R.id.broker_sell_item_date);
			viewHold.intro = (TextView) convertView
					.findViewById(R.id.broker_sell_item_intro);
			viewHold.intro_num = (TextView) convertView
					.findViewById(R.id.broker_sell_item_intro_num);
			viewHold.price = (TextView) convertView
					.findViewById(R.id.broker_sell_item_price);
			viewHold.broker_sell_item_date_top = convertView
					.findViewById(R.id.broker_sell_item_date_top);
			viewHold.broker_sell_item_line_mid = convertView
					.findViewById(R.id.broker_sell_item_line_mid);
			viewHold.broker_sell_item_date_bottom = convertView
					.findViewById(R.id.broker_sell_item_date_bottom);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		// Every record must have "topDayshou", since equals is called on its value; any value
		// other than "topDayFalse" makes the row a day header.
		if (list.get(position).get("topDayshou").equals("topDayFalse")) {
			viewHold.date.setVisibility(View.GONE);
			viewHold.broker_sell_item_date_bottom.setVisibility(View.GONE);
			viewHold.broker_sell_item_date_top.setVisibility(View.GONE);
			viewHold.broker_sell_item_line_mid.setVisibility(View.VISIBLE);

		} else {

			// Visibility of all four date views is set in both branches, so a recycled row never
			// keeps the previous row's layout.
			viewHold.broker_sell_item_line_mid.setVisibility(View.GONE);
			// The first row has nothing above it, so its top connector stays hidden.
			if (position != 0) {
				viewHold.broker_sell_item_date_top.setVisibility(View.VISIBLE);
			} else {
				viewHold.broker_sell_item_date_top.setVisibility(View.GONE);

			}
			viewHold.broker_sell_item_date_bottom.setVisibility(View.VISIBLE);
			viewHold.date.setVisibility(View.VISIBLE);
			// For a "time" of "2015-03-17 09:43:12", characters 5 to 9 give "03-17", shown as
			// "03-17日".
			viewHold.date.setText(list.get(position).get("time")
					.substring(5, 10)
					+ "日");
		}

		// The amount is shown as given, with only a "+" in front.
		viewHold.price.setText("+" + list.get(position).get("dividedMoney"));
		String num = list.get(position).get("productNum");
		// With no product count, intro_num is cleared, so a recycled row does not show the previous
		// row's count.
		if (!TextUtils.isEmpty(num)) {
			viewHold.intro_num.setText("× " + num);
		} else {
			viewHold.intro_num.setText("");
		}
		// The product text is set on every bind, so recycled rows never show stale text.
		viewHold.intro.setText(list.get(position).get("productInfo"));
		return convertView;
	}

	private class ViewHold {
		private TextView date;
		private TextView intro;
		private TextView intro_num;
		private TextView price;

		private View broker_sell_item_date_top;
		private View broker_sell_item_line_mid;
		private View broker_sell_item_date_bottom;
	}
}
