/*
 * Feeds a list view with store evaluation rows, one per map in items, showing the info and
 * evaluate values behind fixed labels and the date as given. Row views are recycled through
 * convertView with a tag holding the three TextViews, so findViewById runs only when a row is
 * first inflated.
 */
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

public class StoresEvaluateAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> items;
	
	public StoresEvaluateAdapter(Context context,List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so ids shift if items changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.stores_evaluate_item, null);
			viewHold = new ViewHold();
			
			viewHold.info = (TextView) convertView.findViewById(R.id.stores_evaluate_item_info);
			viewHold.evaluate = (TextView) convertView.findViewById(R.id.stores_evaluate_item_eval);
			viewHold.date = (TextView) convertView.findViewById(R.id.stores_evaluate_item_date);
			
			convertView.setTag(viewHold);
		}else{
			// A recycled view already carries its holder; only the text is rebound below.
			viewHold = (ViewHold)convertView.getTag();
		}
		
		viewHold.info.setText("服务内容："+items.get(position).get("info"));
		viewHold.evaluate.setText("评价详情："+items.get(position).get("evaluate"));
		viewHold.date.setText(items.get(position).get("date"));
		
		return convertView;
	}

	public class ViewHold
	{
		public TextView info;
		public TextView evaluate;
		public TextView date;
	}
}
