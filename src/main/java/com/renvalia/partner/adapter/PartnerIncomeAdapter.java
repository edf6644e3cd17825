package com.renvalia.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

/**
 * Income records adapter
 * <p>
 * One row per income record of BrokerDb.getMyIncomeInfo: what was sold, when, and the share
 * earned (dividedMoney).
 */
public class PartnerIncomeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept, so changes show after notifyDataSetChanged; it must not be null.
	 */
	private List<Map<String, String>> list;

	public PartnerIncomeAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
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
		ViewHold viewHold;
		// Rows are reused; views are looked up once per row and kept in its tag.
		if (convertView == null) {
			// Inflated without a parent, so the row layout's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.broker_income_list_item, null);
			viewHold = new ViewHold();
			viewHold.info = (TextView) convertView.findViewById(R.id.broker_income_item_info);
			viewHold.time = (TextView) convertView.findViewById(R.id.broker_income_item_time);
			viewHold.money = (TextView) convertView.findViewById(R.id.broker_income_item_money);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		viewHold.info.setText(map.get("productInfo"));
		viewHold.time.setText(map.get("time"));
		// Shown as earned, with a plus sign in front of the server's amount.
		viewHold.money.setText("+" + map.get("dividedMoney"));
		return convertView;
	}

	private class ViewHold {
		private TextView info;
		private TextView time;
		private TextView money;
	}
}
