package com.renvalia.carFile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

/**
 * The model list of the car picker dialog (SelectCarDialog): a grade "2" row is a maker's heading
 * (name2), a grade "3" row a model that can be picked (name3). checkedIndex is the row the user
 * picked last (-1 none); the dialog sets it and redraws, and only a model row shows the check mark.
 */
public class SelectCarListViewAdapter extends BaseAdapter {
	/**
	 * -1 matches no row. The dialog has to redraw after changing it.
	 */
	public int checkedIndex = -1;
	private List<Map<String, String>> listData;
	private LayoutInflater inflater;

	public SelectCarListViewAdapter(Context context, List<Map<String, String>> listData) {
		this.listData = listData;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_car_list_item, parent, false);
			holder = new ViewHolder();
			holder.company = (TextView) convertView.findViewById(R.id.select_car_item_company);
			holder.name = (TextView) convertView.findViewById(R.id.select_car_item_name);
			holder.check = (ImageView) convertView.findViewById(R.id.select_car_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> item = listData.get(position);
		// A heading row never shows the check mark, even when checkedIndex points at it.
		if ("2".equals(item.get("grade"))) {
			// Every view's visibility is set in both branches, because a recycled row may come
			// from the other kind.
			holder.company.setVisibility(View.VISIBLE);
			holder.company.setText(item.get("name2"));
			holder.name.setVisibility(View.GONE);
			holder.check.setVisibility(View.GONE);
		} else {
			holder.company.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(item.get("name3"));
			holder.check.setVisibility(position == checkedIndex ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView company;
		TextView name;
		ImageView check;
	}
}
