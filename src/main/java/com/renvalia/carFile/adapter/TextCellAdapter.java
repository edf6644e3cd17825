package com.renvalia.carFile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A grid or list of text cells: each string of the list in the text view textId of its own
 * layout row, followed by suffix when one is given. The list is the caller's own (refill it and
 * call notifyDataSetChanged); a null list shows no cells.
 */
public class TextCellAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater inflater;
	private int layout;
	private int textId;
	private String suffix;

	public TextCellAdapter(Context context, List<String> list, int layout, int textId, String suffix) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
		this.textId = textId;
		this.suffix = suffix;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so getItem and getView are never called for it.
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
		TextView text;
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
			text = (TextView) convertView.findViewById(textId);
			// The tag holds the TextView itself, since each row has only one view to fill.
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		// With a suffix, "12" and "L" give "12L"; a null suffix shows the string as it is.
		text.setText(suffix == null ? list.get(position) : list.get(position) + suffix);
		return convertView;
	}
}
