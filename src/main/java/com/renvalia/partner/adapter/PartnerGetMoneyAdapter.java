/*
 * Binds a list of withdrawal records into list rows, where each record is a string map with
 * "time", "billMoney" and "status" keys. getView reuses a recycled row through a holder stored in
 * the view's tag, or inflates a new one. It then slices the "time" string at fixed character
 * positions to fill the weekday, month-day and clock fields. The status label comes from "status"
 * together with two BrokerService card checks. The last row gets a different connecting-line
 * drawable from the others.
 */
package com.renvalia.partner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.GetWeekByDate;

import java.util.List;
import java.util.Map;

/**
 * 提现记录适配器
 * 
 */
public class PartnerGetMoneyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stored by reference from the constructor, not copied, so getCount and getView always read
	 * the caller's current list.
	 */
	private List<Map<String, String>> list;

	public PartnerGetMoneyAdapter(Context context,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// The child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder kept in their tag.
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.broker_get_money_list_item,
							null);
			viewHold = new ViewHold();
			viewHold.date = (TextView) convertView
					.findViewById(R.id.broker_get_money_record_item_date);
			viewHold.week = (TextView) convertView
					.findViewById(R.id.broker_get_money_record_item_week);
			viewHold.money = (TextView) convertView
					.findViewById(R.id.broker_get_money_record_item_money);
			viewHold.time = (TextView) convertView
					.findViewById(R.id.broker_get_money_record_item_time);
			viewHold.state = (TextView) convertView
					.findViewById(R.id.broker_get_money_record_item_desc);
			viewHold.line = (ImageView) convertView
					.findViewById(R.id.broker_get_money_record_item_line);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// subTime keeps the first ten characters, so "2015-03-17 09:43:12" passes "2015-03-17" to
		// GetWeekByDate.getWeek, and the result follows "周".
		viewHold.week.setText("周"
				+ GetWeekByDate
						.getWeek(subTime(list.get(position).get("time"))));
		viewHold.date.setText(subTime2(list.get(position).get("time")));
		viewHold.money.setText("￥" + list.get(position).get("billMoney"));
		viewHold.time.setText(subTime3(list.get(position).get("time")));
		// Status "0" is settled and shown in green; status "1" is further split below. Any other
		// value leaves the label text and colour as they were.
		if ("0".equals(list.get(position).get("status"))) {
			viewHold.state.setText("已结款");
			viewHold.state.setTextColor(Color.parseColor("#6dc77f"));
		} else if ("1".equals(list.get(position).get("status"))) {
			// A status "1" record shows as pending only when a card is bound and isRightCard also
			// passes; failing either check shows the failure label in red.
			if (BrokerService.getInstance().isBindCard(context)) {
				if (BrokerService.getInstance().isRightCard(context)) {
					viewHold.state.setText("待结款");
					viewHold.state.setTextColor(Color.parseColor("#f59449"));
				} else {
					viewHold.state.setText("结款失败");
					viewHold.state.setTextColor(Color.parseColor("#eb4c75"));
				}
			} else {
				viewHold.state.setText("结款失败");
				viewHold.state.setTextColor(Color.parseColor("#eb4c75"));
			}
		}
		// Both branches set a drawable on every bind, so a recycled row that was once last does
		// not keep the end-line image.
		if (position == list.size() - 1) {
			viewHold.line
					.setBackgroundResource(R.drawable.broker_record_lin_last);
		} else {
			viewHold.line.setBackgroundResource(R.drawable.broker_record_lin1);
		}
		return convertView;
	}

	private class ViewHold {
		private TextView date;
		private TextView week;
		private TextView money;
		private TextView time;
		private TextView state;
		private ImageView line;

	}

	/**
	 * 2015-03-17 09:43:12 --> 2015-03-17
	 */
	private String subTime(String time) {
		String timeStr = "";
		// An empty string gives an empty result; otherwise the string must have at least ten
		// characters.
		if (!"".equals(time)) {
			timeStr = time.substring(0, 10);
		}
		return timeStr;
	}

	/**
	 * 2015-03-17 09:43:12 --> 03-17
	 */
	private String subTime2(String time) {
		String timeStr = "";
		if (!"".equals(time)) {
			// Indices 5 to 9 hold the month and day, e.g. "2015-03-17 09:43:12" gives "03-17".
			timeStr = time.substring(5, 10);
		}
		return timeStr;
	}

	/**
	 * 2015-03-17 09:43:12 --> the last nine characters (" 09:43:12")
	 */
	private String subTime3(String time) {
		String timeStr = "";
		if (!"".equals(time)) {
			// Takes the last nine characters: for a 19-character timestamp this is substring(10,
			// 19), " 09:43:12", including the leading space.
			timeStr = time.substring(time.length() - 9, time.length());
		}
		return timeStr;
	}
}
