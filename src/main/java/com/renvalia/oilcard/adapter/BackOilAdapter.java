/*
 * Fills rows of a fuel rebate history from string maps, choosing each row's layout by its type
 * field. Type "0" shows the consumption-rebate block with station, time, fuel type, price per
 * litre, volume, amount spent and rebate. Type "1" shows the card-recharge block with its time and
 * amount. Other values leave both blocks as the recycled view had them. Only the last row shows
 * the bottom section.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class BackOilAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, String>> backOilList;
	/**
	 * Reassigned on every getView call; it only carries the loaded font to the three setTypeface
	 * calls that follow.
	 */
	private Typeface type;
	private LayoutInflater inflater;
	
	public BackOilAdapter(Context context,List<Map<String, String>> backOilList){
		this.context = context;
		this.backOilList = backOilList;
		// Fetched once here and reused to inflate every row.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return backOilList.size();
	}

	@Override
	public Object getItem(int position) {
		return backOilList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mViewHolder = null;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.back_oil_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ll_fanli = (LinearLayout)convertView.findViewById(R.id.back_oil_list_item_ll_fanli);
			mViewHolder.tv_shopName = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_shopName);	
			mViewHolder.tv_consumTime = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_consumTime);
			mViewHolder.tv_oilType = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_oilType);
			mViewHolder.tv_oilMass = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_oilMass);
			mViewHolder.tv_oilCount = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_oilCount);
			mViewHolder.tv_consumMoney = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_consumMoney);
			mViewHolder.tv_backMoney = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_backMoney);
			mViewHolder.ll_oilRechange = (LinearLayout)convertView.findViewById(R.id.back_oil_list_item_rl_oilRechange);
			mViewHolder.tv_reflectTime = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_reflectTime);
			mViewHolder.tv_reflectMoney = (TextView)convertView.findViewById(R.id.back_oil_list_item_tv_reflectMoney);
			mViewHolder.ll_bottom = (LinearLayout)convertView.findViewById(R.id.back_oil_list_item_ll_bottom_style);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Set both ways, so a recycled view does not carry the bottom section to a middle row;
		// with a single item, row 0 shows it.
		if(position == backOilList.size()-1){
			mViewHolder.ll_bottom.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.ll_bottom.setVisibility(View.GONE);
		}
		
		//设置数字显示字体
		type = Typeface.createFromAsset(context.getAssets(), "AkzidenzGrotesk-MediumCond.otf");
		mViewHolder.tv_oilCount.setTypeface(type);
		mViewHolder.tv_consumMoney.setTypeface(type);
		mViewHolder.tv_backMoney.setTypeface(type);
		
		// This local shadows the field of the same name, so from here on type is the row's string
		// value, not the font.
		String type = backOilList.get(position).get("type");
		// Calling equals on the literal keeps a null type from throwing; such a row matches
		// neither branch.
		if("0".equals(type)){
			mViewHolder.ll_fanli.setVisibility(View.VISIBLE);
			mViewHolder.ll_oilRechange.setVisibility(View.GONE);
			mViewHolder.tv_shopName.setText(backOilList.get(position).get("dealPlace"));
			mViewHolder.tv_consumTime.setText(backOilList.get(position).get("dealTime"));
			mViewHolder.tv_oilType.setText(backOilList.get(position).get("oilType"));
			// Example: an oilPrice of 7.5 is shown as ¥7.5/L.
			mViewHolder.tv_oilMass.setText("¥" + backOilList.get(position).get("oilPrice")+"/L");
			mViewHolder.tv_oilCount.setText(backOilList.get(position).get("oilCount"));
			mViewHolder.tv_consumMoney.setText(backOilList.get(position).get("dealMoney"));
			mViewHolder.tv_backMoney.setText(backOilList.get(position).get("oilPoint"));
		}else if("1".equals(type)){
			mViewHolder.ll_fanli.setVisibility(View.GONE);
			mViewHolder.ll_oilRechange.setVisibility(View.VISIBLE);
			mViewHolder.tv_reflectTime.setText(backOilList.get(position).get("dealTime"));
			mViewHolder.tv_reflectMoney.setText(backOilList.get(position).get("dealMoney"));
		}
		return convertView;
	}
	
	/**
	 * Caches a row's looked-up views in the view tag, so recycled rows skip findViewById.
	 */
	class ViewHolder{
		public LinearLayout ll_fanli;//消费返利
		public TextView tv_shopName;//加油站名称
		public TextView tv_consumTime;//消费时间
		public TextView tv_oilType;//油品
		public TextView tv_oilMass;//油价
		public TextView tv_oilCount;//加油数量
		public TextView tv_consumMoney;//消费金额
		public TextView tv_backMoney;//返利金额
		public LinearLayout ll_oilRechange;//油卡充值
		public TextView tv_reflectTime;//返利时间
		public TextView tv_reflectMoney;//返利金额
		public LinearLayout ll_bottom;//底部显示样式
	}
}
