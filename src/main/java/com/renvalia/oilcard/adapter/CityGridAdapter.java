/*
 * Shows city names in a grid and highlights the cell whose amdCode matches the stored selection.
 * On each bind it reads admCode and cityCode from shared data and uses cityCode whenever that is
 * not empty. The matching cell gets the app colour with white text; all others get white with
 * black text.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.MySharedData;

import java.util.List;
import java.util.Map;

public class CityGridAdapter extends BaseAdapter {
	private List<Map<String, String>> items;
	private Context context;
	private LayoutInflater inflater;
	
	private class ViewHold{
		public TextView txt;
	}
	
	public CityGridAdapter(List<Map<String, String>> items,Context context) {
		this.items = items;
		this.context=context;
		inflater = (LayoutInflater)this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View contentView, ViewGroup parent) {
		// Read on every cell bind, so a change in the stored codes shows on the next redraw
		// without a new adapter.
		String amd = MySharedData.sharedata_ReadString(context, "admCode");
		String cityCode=MySharedData.sharedata_ReadString(context, "cityCode");
		if(!"".equals(cityCode)){
			amd=cityCode;
		}
		ViewHold viewHold;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.city_gridview, null);
			viewHold = new ViewHold();
			viewHold.txt = (TextView) contentView.findViewById(R.id.cityItemBtn);
			contentView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) contentView.getTag();
		}
		try {
			viewHold.txt.setText(items.get(position).get("amdName"));
			// A new background drawable is made for each cell, and both branches set both colours,
			// so recycled cells drop an old highlight.
			GradientDrawable drawable = new GradientDrawable();
			if (items.get(position).get("amdCode").equals(amd)) {
				drawable.setShape(GradientDrawable.RECTANGLE);
				drawable.setColor(context.getResources().getColor(R.color.app_color));
				viewHold.txt.setTextColor(Color.WHITE);
			}else{
				drawable.setShape(GradientDrawable.RECTANGLE);
				drawable.setColor(Color.WHITE);
				viewHold.txt.setTextColor(Color.BLACK);
			}
			
			viewHold.txt.setBackgroundDrawable(drawable);

		} catch (Exception e2) {
			viewHold.txt.setText(items.get(position).get("amdName"));
		}
		return contentView;
	}

}
