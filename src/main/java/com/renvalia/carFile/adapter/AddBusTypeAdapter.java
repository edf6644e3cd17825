/*
 * Shows a list of strings as fixed-height, centred text rows and highlights the row whose index
 * matches a stored selected position. Each getView call builds a fresh TextView, tags it with its
 * index and keeps it in viewList. upSelState then stores a new selection and recolours those kept
 * views in place, so rows already drawn and rows drawn later agree.
 */
package com.renvalia.carFile.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddBusTypeAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;
	/**
	 * Holds every view getView has returned, in creation order, with one entry per call even for
	 * the same index; upSelState walks it.
	 */
	private List<TextView> viewList = new ArrayList<TextView>();
	/**
	 * Index of the selected item; a value matching no index, such as -1, leaves every row
	 * unhighlighted.
	 */
	private int position;
	
	public AddBusTypeAdapter(Context context, List<String> items, int position) {
		super();
		this.context = context;
		this.items = items;
		this.position = position;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int convertViewPosition, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call makes a new row view.
		TextView textView = new TextView(context);
		AbsListView.LayoutParams parentLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, dp2px(40));
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(dp2px(8));
		textView.setText(this.items.get(convertViewPosition));
		// The selected position decides which item gets the highlighted colours when it is drawn.
		if (convertViewPosition == position) {
			textView.setBackgroundColor(0xfffafafa);
			textView.setTextColor(0xff0193b8);
		} else {
			textView.setBackgroundColor(0xffffffff);
			textView.setTextColor(0xffa9a9a9);
		}
		textView.setLayoutParams(parentLayoutParams);
		textView.setTag(convertViewPosition);
		this.viewList.add(textView);
		return textView;
	}
	
	/**
	 * @描述 下面的方法是为了改变选中的item的颜色背景颜色
	 */
	public void upSelState(int position) {
		// Storing the index first means rows drawn after this call get the same selection in
		// getView.
		this.position = position;
		// Each view carries the item position it was drawn for as its tag.
		for (int i = 0; i < viewList.size(); i++) {
			TextView selectView = viewList.get(i);
			if ((Integer) selectView.getTag() == position) {
				selectView.setBackgroundColor(0xfffafafa);
				selectView.setTextColor(0xff0193b8);
			} else {
				selectView.setBackgroundColor(0xffffffff);
				selectView.setTextColor(0xffa9a9a9);
			}
		}
	}
	
	private int dp2px(int dp) {
		// Scales by screen density and truncates; at density 2.0, dp2px(40) gives 80 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
	
}
