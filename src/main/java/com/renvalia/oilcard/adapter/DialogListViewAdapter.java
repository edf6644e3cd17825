/*
 * Lists oil card numbers in a dialog, with a red marker on the selected card and a badge on the
 * default card. The selected index is fixed the first time a matching row is bound. With an empty
 * cardId that is the first row whose defaultFlag is 1; otherwise it is the row whose scardid
 * equals cardId. Later binds keep the index.
 */
package com.renvalia.oilcard.adapter;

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

public class DialogListViewAdapter extends BaseAdapter {
	private List<Map<String, String>> listCardData;
	private Context context;
	 //当前选中项的索引
	public int checkedIndex = -1;
	/**
	 * Card to preselect; an empty string selects the default card instead. It must not be null,
	 * because equals is called on it.
	 */
	private String cardId;

	public DialogListViewAdapter(Context context, String cardId,
			List<Map<String, String>> listCardData) {
		this.context = context;
		this.listCardData = listCardData;
		this.cardId = cardId;
	}

	@Override
	public int getCount() {
		return listCardData.size();
	}

	@Override
	public Object getItem(int position) {
		return listCardData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.blend_dialog_list_item, null);
			holder = new Holder();
			holder.blend_dialog_list_item_textview = (TextView) convertView
					.findViewById(R.id.blend_dialog_list_item_textview);
			holder.iv_oilcar_set_default= (ImageView) convertView
			.findViewById(R.id.iv_oilcar_set_default);
			holder.fanyou_logo = (TextView) convertView
					.findViewById(R.id.blend_dialog_list_item_fanyou_logo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.blend_dialog_list_item_textview.setText(listCardData.get(
				position).get("scardid").toString());
		holder.fanyou_logo.setVisibility("1".equals(listCardData.get(position)
				.get("defaultFlag")) ? View.VISIBLE : View.GONE);
		// checkedIndex is claimed only while it is still -1, so once a selection is set, no later
		// match overrides it.
		if (cardId.equals("")) {
			if (checkedIndex == -1
					&& "1".equals(listCardData.get(position).get("defaultFlag"))) {
				checkedIndex = position;
				// The logo visibility is set above for every row, so recycled views show it
				// only on the default card.
				holder.fanyou_logo.setVisibility(View.VISIBLE);
			}
		} else {
			if ("1".equals(listCardData.get(position).get("defaultFlag"))) {
				holder.fanyou_logo.setVisibility(View.VISIBLE);
			}
			// Example: with cards A, B, C and cardId B, binding row 1 sets checkedIndex to 1, and
			// rows 0 and 2 show the grey marker.
			if (checkedIndex == -1
					&& listCardData.get(position).get("scardid").equals(cardId)) {
				checkedIndex = position;
			}
		}
		// Both drawables are applied on every bind, so a recycled row does not keep a stale red
		// marker.
		if (position == checkedIndex) {
			holder.iv_oilcar_set_default.setBackgroundResource(R.drawable.xuanzhong_red_48);
		} else {
			holder.iv_oilcar_set_default.setBackgroundResource(R.drawable.xuanzhong_grey_48);

		}
		return convertView;
	}

	class Holder {
		ImageView iv_oilcar_set_default;
		TextView blend_dialog_list_item_textview;
		TextView fanyou_logo;
	}
}
