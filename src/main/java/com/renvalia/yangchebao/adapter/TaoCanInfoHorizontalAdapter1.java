package com.renvalia.yangchebao.adapter;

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
 * 套餐详情里各档套餐的名称（map 的 "name"），选中的一档高亮。
 */
public class TaoCanInfoHorizontalAdapter1 extends BaseAdapter {

	private List<Map<String, String>> items;
	private LayoutInflater inflater;
	/**
	 * The first item is selected until setMySelection is called. Changing it only shows once the
	 * caller calls notifyDataSetChanged.
	 */
	private int mySelection = 0;

	public TaoCanInfoHorizontalAdapter1(Context context, List<Map<String, String>> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setMySelection(int position) {
		mySelection = position;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bighealth_taocan_horizontal_item, null);
			viewHold = new ViewHold();
			viewHold.name = (TextView) convertView.findViewById(R.id.taocan_horizontal_item_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// A row whose map has no "name" shows empty text.
		viewHold.name.setText(items.get(position).get("name"));
		// Set on every call, because a recycled row would otherwise keep the highlight of the row
		// it last showed.
		viewHold.name.setSelected(position == mySelection);
		return convertView;
	}

	private class ViewHold {
		public TextView name;
	}
}
