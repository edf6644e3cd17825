package com.renvalia.carFile.violation;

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
 * 违章代缴支付页的违章列表：每行一条违章行为（wfxw）和它的罚款（cfje）。
 */
public class CarViolationPayAdapter extends BaseAdapter {
	/**
	 * The caller's list is used directly, not copied. It must not be null, because getCount reads
	 * its size. Changes to it show after notifyDataSetChanged.
	 */
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public CarViolationPayAdapter(Context context, List<Map<String, String>> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The id is only the position, so ids change whenever rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so only new rows inflate and look
		// up views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.car_violation_pay_item, parent, false);
			holder = new ViewHolder();
			holder.action = (TextView) convertView.findViewById(R.id.car_violation_pay_item_action);
			holder.money = (TextView) convertView.findViewById(R.id.car_violation_pay_item_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.action.setText(list.get(position).get("wfxw"));
		holder.money.setText("¥ " + list.get(position).get("cfje"));
		return convertView;
	}

	class ViewHolder {
		TextView action;
		TextView money;
	}
}
