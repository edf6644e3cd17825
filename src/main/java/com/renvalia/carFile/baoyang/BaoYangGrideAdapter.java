package com.renvalia.carFile.baoyang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;

/**
 * 一条保养记录里的保养项目，一格一个项目名称。
 */
public class BaoYangGrideAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;

	public BaoYangGrideAdapter(Context context, List<String> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A record without items (null list) shows an empty grid.
	 */
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.baoyang_grid_item, parent, false);
			name = (TextView) convertView.findViewById(R.id.baoyang_grid_item_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(list.get(position));
		return convertView;
	}
}
