package com.renvalia.shop.adapter;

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
 * 消费记录列表：每行显示一条消费的时间（consumeTime）和金额（consumeMoney）
 */
public class ShoppingPayRecordAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public ShoppingPayRecordAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		// The caller's list is kept, not copied. It must not be null, and later changes show after
		// notifyDataSetChanged.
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with parent but not attaching gives the row the parent's layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_pay_record_item, parent, false);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.pay_record_item_time);
			holder.tv_money = (TextView) convertView.findViewById(R.id.pay_record_item_money);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder kept in its tag.
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		holder.tv_time.setText(map.get("consumeTime"));
		// Prefixed with the yuan sign. A row without consumeMoney shows the sign followed by
		// "null".
		holder.tv_money.setText("\u00a5" + map.get("consumeMoney"));
		return convertView;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_money;
	}
}
