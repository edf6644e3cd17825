/*
 * Supplies rows for the maintenance record list from the list of maps that CarBaoyangRecord
 * builds. Each row shows the start date, the mileage, a grid of the item names stored under
 * "list1", and a label chosen by "upkeepType". Tapping the row or any grid cell opens
 * AddBaoyangRecord with type 2 and the record converted by XJson.mapToJsonObject.
 */
package com.renvalia.carFile.baoyang;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.XJson;
import com.renvalia.publics.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 保养记录item
 * 
 */
public class CarBaoyangRecordAdatper extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list, so the adapter sees the activity's
	 * clear and refill.
	 */
	private List<Map<String, Object>> listData = new ArrayList<>();
	private Context context;
	/**
	 * Holds only the grid adapter for the row bound most recently; each getView call creates a new
	 * one.
	 */
	private BaoYangGrideAdapter adapter;
	private String vehBindExtId;
	
	public CarBaoyangRecordAdatper(Context context,List<Map<String, Object>> listData,String vehBindExtId) {
		this.context=context;
		this.listData=listData;
		this.vehBindExtId=vehBindExtId;
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int i) {
		return listData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder holder;
		// Rows are inflated once and then reused. The Holder stored as the tag avoids repeating
		// findViewById when a row is recycled.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.baoyang_recode_list_item, null);
			holder = new Holder();
			holder.ll_baoyang_item = (LinearLayout) v.findViewById(R.id.llayout_baoyang_item);// 保养记录item
			holder.tv_baoyang_start_time = (TextView) v.findViewById(R.id.baoyang_time);// 开始时间
			holder.tv_baoyang_licheng = (TextView) v.findViewById(R.id.baoyang_licheng);// 车公里数
			holder.tv_baoyang_type = (TextView) v.findViewById(R.id.tv_baoyang_type);//保养记录标签
			holder.mgv_baoyang_item = (MyGridView) v.findViewById(R.id.my_baoyang_item);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}

		holder.tv_baoyang_start_time.setText(listData.get(position).get("startDate").toString());
		holder.tv_baoyang_licheng.setText(listData.get(position).get("driveKm").toString());
		// The unchecked cast relies on CarBaoyangRecord storing a List<String> under "list1".
		List<String> list = (List<String>) listData.get(position).get("list1");
		adapter =new BaoYangGrideAdapter(context,list);
		holder.mgv_baoyang_item.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		// Upkeep type "2" gets the grey label; any other value, or a missing key, gets the green
		// one.
		if ("2".equals(listData.get(position).get("upkeepType"))) {
			holder.tv_baoyang_type.setBackgroundResource(R.drawable.bg_label_grey_160);
			holder.tv_baoyang_type.setText("来自管车侠记录");
		}else{
			holder.tv_baoyang_type.setBackgroundResource(R.drawable.bg_label_green_160);
			holder.tv_baoyang_type.setText("来自手动添加");
		}
		
		// Listeners are set again on every bind, because a recycled row must open the record at
		// its new position. The final position captured here selects that record.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listData.size()>0) {
					Intent intent = new Intent(context, AddBaoyangRecord.class);
					intent.putExtra("type", 2);// 2为查看，1为添加
					intent.putExtra("record", XJson.mapToJsonObject(listData.get(position)));
					context.startActivity(intent);
				}
			}
		});
		
		holder.mgv_baoyang_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
				if (listData.size()>0) {
					Intent intent = new Intent(context, AddBaoyangRecord.class);
					intent.putExtra("type", 2);
					intent.putExtra("record", XJson.mapToJsonObject(listData.get(position)));
					context.startActivity(intent);
				}
			}
		});

		return v;
	}

	class Holder {
		LinearLayout ll_baoyang_item;// 保养记录item
		TextView tv_baoyang_start_time;// 开始时间
		TextView tv_baoyang_licheng;// 车公里数
		MyGridView mgv_baoyang_item;// 保养项目
		TextView tv_baoyang_type;//保养记录标签
	}
	

	
}
