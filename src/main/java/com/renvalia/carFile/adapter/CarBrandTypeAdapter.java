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
 * 品牌下车型列表：grade "2" 行是厂商（name2，无箭头），grade "3" 行是车型（name3，缩进，带箭头），
 * 与 CarBrandActivity2 的行一样。
 */
public class CarBrandTypeAdapter extends BaseAdapter {
	private List<Map<String, String>> carInfoList;
	private LayoutInflater inflater;

	public CarBrandTypeAdapter(Context context, List<Map<String, String>> carInfoList) {
		this.carInfoList = carInfoList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return carInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return carInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.carbrand_item2, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.next = (ImageView) convertView.findViewById(R.id.next);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> item = carInfoList.get(position);
		// Any grade other than "2", a missing one included, is drawn as a model row.
		if ("2".equals(item.get("grade"))) {
			// Both branches set the arrow's visibility, because a recycled row may come from the
			// other kind.
			holder.next.setVisibility(View.GONE);
			holder.name.setText(item.get("name2"));
		} else {
			holder.next.setVisibility(View.VISIBLE);
			// The three leading spaces indent a model under its maker.
			holder.name.setText("   " + item.get("name3"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView next;
	}
}
