/*
 * Shows remaining-balance rows for rebate packages from object-valued maps: rebate per litre in
 * two formats, total paid in, amount left, and a progress bar driven by the amount used. Values
 * are read with toString() and the progress with Double.parseDouble, so each row needs every key
 * present.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SinopecRemainderAdapter extends BaseAdapter{
	
    /**
     * This initial empty list is replaced by the constructor's argument.
     */
    private List<Map<String,Object>> listData = new ArrayList<Map<String,Object>>();
	private Context context;
    public SinopecRemainderAdapter(Context context,List<Map<String,Object>> list){
    	this.listData = list;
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
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHold viewHolde = null;
		if(convertView == null){
			// Inflated only for a new row; recycled rows reuse the holder from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sinopec_remainder, null);
			viewHolde = new ViewHold();
			viewHolde.tv_retStandardTaocan = (TextView) convertView.findViewById(R.id.tv_sinopec_retStandard_taocao);
			viewHolde.tv_retStandard = (TextView) convertView.findViewById(R.id.tv_sinopec_retStandard);
			viewHolde.tv_inMoney = (TextView) convertView.findViewById(R.id.tv_sinopec_inMoney);
			viewHolde.tv_remainMoney = (TextView) convertView.findViewById(R.id.tv_sinopiec_remainMoney);
			viewHolde.roundCornerProgressBar = (ProgressBar) convertView.findViewById(R.id.roundCornerProgressBar1);
			convertView.setTag(viewHolde);
		}else{
			viewHolde = (ViewHold) convertView.getTag();
		}
		// retStandard feeds two views: "0.5" gives "加油每升返利0.5元" here and "￥0.5/L" on the next
		// line. A missing key throws NullPointerException.
		viewHolde.tv_retStandardTaocan.setText("加油每升返利"+listData.get(index).get("retStandard").toString()+"元");
		viewHolde.tv_retStandard.setText("￥"+listData.get(index).get("retStandard").toString()+"/L");
		viewHolde.tv_inMoney.setText("共"+listData.get(index).get("inMoney").toString()+"元");
		viewHolde.tv_remainMoney.setText(listData.get(index).get("remainMoney").toString());
		// outMoney is parsed as a double and cast to int, which drops the fraction: "37.9" gives
		// 37. A non-numeric value throws NumberFormatException. The value is used directly as
		// progress, not scaled against inMoney, and ProgressBar clamps it to its own range.
		viewHolde.roundCornerProgressBar.setProgress((int)Double.parseDouble(listData.get(index).get("outMoney").toString()));
		return convertView;
	}
	
	/**
	 * Private fields stay reachable from getView because the holder is nested in this adapter.
	 */
	private class ViewHold{
		private TextView tv_retStandardTaocan;//返利套餐
		private TextView tv_retStandard;//每升返利
		private TextView tv_inMoney;//共XX元
		private TextView tv_remainMoney;//还剩XX元
		private ProgressBar roundCornerProgressBar;
	}
}
