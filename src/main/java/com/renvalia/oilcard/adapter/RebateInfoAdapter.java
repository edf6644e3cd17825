/*
 * Lists consumption rebate records from maps with object values, showing the date, the oil
 * returned and a line combining amount spent and store name. Every value is turned into text by
 * string concatenation, so any type works and a missing key shows as "null".
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class RebateInfoAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, Object>> list;
		public RebateInfoAdapter(Context context,List<Map<String, Object>> list){
			this.context=context;
			this.list=list;
		}
		
		@Override
		public int getCount() {
			return list.size();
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
			ViewHolder mViewHolder;
			
			// A new row is inflated only when the list gives no recycled view; otherwise the
			// cached holder is reused.
			if(convertView ==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.xiaofeifanli_listview_item, null);
				mViewHolder=new ViewHolder();
				mViewHolder.tv_date=(TextView) convertView.findViewById(R.id.xiaofei_date);
				mViewHolder.tv_shengyou=(TextView) convertView.findViewById(R.id.xiaofei_sheng);
				mViewHolder.tv_moneyandname=(TextView) convertView.findViewById(R.id.xiaofei_moneyandname);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			// Prefixing "" converts any value, including null, to its string form.
			mViewHolder.tv_date.setText(""+list.get(position).get("consumeDate"));
			mViewHolder.tv_shengyou.setText(""+list.get(position).get("retOilCount"));
			// consumeMoney 100 with storeName "S" gives "消费100元-S".
			String moneyandname="消费"+list.get(position).get("consumeMoney")+"元"+"-" +list.get(position).get("storeName");
			
			mViewHolder.tv_moneyandname.setText(moneyandname);
			return convertView;
		}

		 /**
		  * Row view cache kept in the view's tag.
		  */
		 class ViewHolder {
			TextView tv_date;
			TextView tv_shengyou;
			TextView tv_moneyandname;
		}
		
	}
