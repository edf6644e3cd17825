/*
 * Lists consumption rebates by date; each row shows the amount spent, the litres returned and a
 * nested list of details. For each row it wraps the item's consumeInfo list in a new
 * RebateInfoAdapter. It then sets the nested ListView's height to the sum of its children's
 * heights so the whole list shows inside the outer row.
 */
package com.renvalia.oilcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

public class ConsumerRebatesAdapter extends  BaseAdapter{

	private List<Map<String, Object>> list;
	private Context context;
	/**
	 * Holds only the consumeInfo of the row most recently bound; each getView call overwrites it.
	 */
	private List<Map<String, Object>> infolist;
	
	
	public ConsumerRebatesAdapter(Context context,List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder mvViewHolder;
		if (convertView == null) {
			convertView =LayoutInflater.from(context).inflate(R.layout.xiaofeifanli_listview_item_xml, null);
			mvViewHolder = new ViewHolder();
			mvViewHolder.tv_date = (TextView) convertView.findViewById(R.id.xiaofeifanli_listview_tv_date);
			mvViewHolder.tv_money = (TextView) convertView.findViewById(R.id.xiaofeifanli_listview_tv_money);
			mvViewHolder.tv_sheng = (TextView) convertView.findViewById(R.id.xiaofeifanli_listview_tv_sheng);
			mvViewHolder.lv_data = (ListView) convertView.findViewById(R.id.xiaofeifanli_listview_lv_data);
			convertView.setTag(mvViewHolder);
		}else {
			mvViewHolder = (ViewHolder)convertView.getTag();
		}
		
		mvViewHolder.tv_date.setText(""+list.get(position).get("nowDate"));
		mvViewHolder.tv_money.setText("消费 "+list.get(position).get("consumeMoney")+"元");
		mvViewHolder.tv_sheng.setText("( +"+list.get(position).get("retOilCount")+"升 )");
	
		// Unchecked cast: consumeInfo must hold a List of maps, or a ClassCastException is thrown
		// here.
		infolist=(List<Map<String, Object>>) list.get(position).get("consumeInfo");
		
		// A new adapter is made on each bind, so a recycled row always shows its current item's
		// details.
		RebateInfoAdapter rebateInfoAdapter=new RebateInfoAdapter(context, infolist);
		mvViewHolder.lv_data.setAdapter(rebateInfoAdapter);
		// Must run after setAdapter, because the height is computed from whichever adapter the
		// nested list holds.
		setListViewHeightBasedOnChildren(mvViewHolder.lv_data);
		return convertView;
	}
	class ViewHolder {
		TextView tv_date;
		TextView tv_money;
		TextView tv_sheng;
		ListView lv_data;
	}
	/**
	 * Example: three children measuring 40 px each with a 1 px divider give 40*3 + 1*2 = 122 px.
	 */
	public void setListViewHeightBasedOnChildren(ListView lv_data) {   
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = lv_data.getAdapter();   
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {   
            return;   
        }   

        int totalHeight = 0;   
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目   
            View listItem = listAdapter.getView(i, null, lv_data);   
            // 计算子项View 的宽高   
            listItem.measure(0, 0);    
            // 统计所有子项的总高度   
            totalHeight += listItem.getMeasuredHeight();    
        }         
          
        ViewGroup.LayoutParams params = lv_data.getLayoutParams();     
        // listView.getDividerHeight()获取子项间分隔符占用的高度     
        // params.height最后得到整个ListView完整显示需要的高度      
        params.height = totalHeight + lv_data.getDividerHeight() * (listAdapter.getCount() - 1); 

        lv_data.setLayoutParams(params); 
    }  
	
}
