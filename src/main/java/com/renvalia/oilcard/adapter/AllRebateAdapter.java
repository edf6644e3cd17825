/*
 * Binds rebate records to list rows showing the month, the amount with a 元 suffix and the target
 * oil card, grouped under year headers. Each row compares its findYear with the previous row's, so
 * a header appears only at the first row of each run of equal years. The list must be sorted by
 * year for every year to get a single header.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class AllRebateAdapter extends BaseAdapter {

	private List<Map<String, Object>> listData;
	private Context context;
	/**
	 * Holds the year of the last row drawn. Headers are decided from the previous row in the list,
	 * not from this field.
	 */
	private  String yearStr = "";

	public AllRebateAdapter(List<Map<String, Object>> listData, Context context) {
		this.listData = listData;
		this.context = context;
	}

	@Override
	public int getCount() {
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
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.backoilincome_listview_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.month = (TextView) convertView
					.findViewById(R.id.backoilincome_item_tv_month);
			mViewHolder.year = (TextView) convertView
					.findViewById(R.id.backoilincome_item_tv_year);
			mViewHolder.fanqian = (TextView) convertView
					.findViewById(R.id.backoilincome_item_tv_fanqian);
			mViewHolder.oilcardNumber = (TextView) convertView
					.findViewById(R.id.backoilincome_item_tv_oilcardnum);
			mViewHolder.ll_year = (LinearLayout) convertView
					.findViewById(R.id.backoilincome_item_llayout_year);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Values become text through +"", so a missing key shows as "null" instead of throwing.
		String year = listData.get(position).get("findYear")+"";
		
		// Example: years A, A, B give headers on rows 0 and 2 only. Row 0 compares against the
		// empty string, so it gets a header unless its year text is empty, which the position
		// check below covers.
		String prevYear = position > 0 ? listData.get(position - 1).get("findYear") + "" : "";
		// Both branches set the visibility, so a recycled row never keeps a header from an earlier
		// position.
		if (prevYear.equals(year)) {
			mViewHolder.ll_year.setVisibility(View.GONE);
		} else {
			mViewHolder.ll_year.setVisibility(View.VISIBLE);
			mViewHolder.year.setText(year + "年-返利");
			yearStr = year;
		}
		// The first row always shows its header.
		if(position==0){
			mViewHolder.ll_year.setVisibility(View.VISIBLE);
			mViewHolder.year.setText(year + "年-返利");
		}
		
		// The month, amount and card lines are rewritten on every bind, so recycled views carry no
		// old data.
		mViewHolder.month.setText(listData.get(position).get("findMonth") + "");
		mViewHolder.fanqian.setText("+" + listData.get(position).get("retMoney")
				+ "元");
		mViewHolder.oilcardNumber.setText("返入油卡"
				+ listData.get(position).get("oilCard"));
		return convertView;
	}

	class ViewHolder {
		TextView month;
		TextView year;
		TextView fanqian;
		TextView oilcardNumber;
		LinearLayout ll_year;

	}
}
