/*
 * Binds a list of maps to rows that show each entry's "name" and a check image chosen from its
 * "isSelected" value, reusing rows through a ViewHold stored in the view tag.
 */
package com.renvalia.yangchebao.adapter;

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

public class YcbPaymentZengPinAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The adapter only reads these maps; a row changes its selection image after "isSelected" is
	 * updated in its map and the list is refreshed.
	 */
	private List<Map<String, String>> items;
	private LayoutInflater inflater;

	public YcbPaymentZengPinAdapter(Context context,
			List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold ;
		if (convertView == null) {
			// Only a new row is inflated and has its children looked up; a recycled row returns
			// its holder from the tag.
			convertView = inflater.inflate(
					R.layout.layout_payment_zengpin_item, null);
			viewHold = new ViewHold();
			viewHold.zengpinName = (TextView) convertView
					.findViewById(R.id.payment_item_zengpin_name);
			viewHold.selImg = (ImageView) convertView
					.findViewById(R.id.payment_item_zengpin_selImg);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		Map<String, String> map = items.get(position);
		viewHold.zengpinName.setText(map.get("name"));
		// Only the exact string "true" counts as selected, so null, "True" or "1" show the off
		// image; both branches set the image so a recycled row never keeps the previous row's
		// state.
		if("true".equals(map.get("isSelected"))){
			viewHold.selImg.setImageResource(R.drawable.dabaojian_btn_fuxuankuang_xuanze);
		}else{
			viewHold.selImg.setImageResource(R.drawable.select_off_backimg);
		}
		
		return convertView;
	}
	
	private class ViewHold{
		public TextView zengpinName;
		public ImageView selImg;
	}

}
