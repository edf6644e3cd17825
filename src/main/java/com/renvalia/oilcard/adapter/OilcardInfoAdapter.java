/*
 * Shows oil card transactions as display-only rows built from string maps holding the deal time,
 * rebate, place, oil type, unit price, litres and amount paid. Every row is disabled, so nothing
 * can be clicked. setItems swaps the backing list without refreshing the view, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class OilcardInfoAdapter extends BaseAdapter {

	private List<Map<String, String>> items;
	private Context context;
	private LayoutInflater inflater;

	public OilcardInfoAdapter(Context context,
			List<Map<String, String>> items) {

		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Does not notify observers; the list keeps showing old rows until notifyDataSetChanged is
	 * called.
	 */
	public void setItems(List<Map<String, String>> list){
		this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Together with isEnabled returning false for every position, this makes rows neither
	 * clickable nor selectable.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int p, View v, ViewGroup g) {
		ViewHold viewHold;
		if (v == null) {
			v = inflater.inflate(R.layout.fanyou_listview, null);
			viewHold = new ViewHold();
			viewHold.month = (TextView) v
					.findViewById(R.id.fanyou_listview_month);
			viewHold.time = (TextView) v.findViewById(R.id.fanyou_listview_time);
			viewHold.fanqian = (TextView) v
					.findViewById(R.id.fanyou_listview_fanqian);
			viewHold.address = (TextView) v
					.findViewById(R.id.fanyou_listview_address);
			viewHold.oiltype = (TextView) v
					.findViewById(R.id.fanyou_listview_oiltype);
			viewHold.youjia = (TextView) v
					.findViewById(R.id.fanyou_listview_youjia);
			viewHold.youliang = (TextView) v
					.findViewById(R.id.fanyou_listview_youliang);
			viewHold.xiaofei = (TextView) v
					.findViewById(R.id.fanyou_listview_xiaofei);
			v.setTag(viewHold);
		} else {
			viewHold = (ViewHold) v.getTag();
		}

		// Assumes a "yyyy-MM-dd HH:mm..." layout: characters 5 to 9 give "MM-dd", and characters
		// 10 to 15 give " HH:mm", with a leading space. A shorter string throws
		// StringIndexOutOfBoundsException, and a missing dealTime throws NullPointerException.
		String month = items.get(p).get("dealTime").substring(5, 10);
		String time = items.get(p).get("dealTime").substring(10, 16);
		viewHold.month.setText(month);
		viewHold.time.setText(time);
		// Concatenation turns a missing value into the text "null"; oilPoint "12.5" shows as
		// "返利12.5元".
		viewHold.fanqian.setText("返利" + items.get(p).get("oilPoint") + "元");
		viewHold.address.setText(items.get(p).get("dealPlace"));
		viewHold.oiltype.setText(items.get(p).get("oilType"));
		// The unit price is shown per litre, e.g. "7.2" becomes "¥7.2/L".
		viewHold.youjia.setText("¥" + items.get(p).get("oilPrice") + "/L");
		viewHold.youliang.setText(items.get(p).get("oilCount") + "L");
		viewHold.xiaofei.setText("¥" + items.get(p).get("dealMoney"));

		return v;
	}

	// 防止重复加载
	public class ViewHold {
		public TextView month;
		public TextView time;
		public TextView fanqian;
		public TextView address;
		public TextView oiltype;
		public TextView youjia;
		public TextView youliang;
		public TextView xiaofei;
	}

}
