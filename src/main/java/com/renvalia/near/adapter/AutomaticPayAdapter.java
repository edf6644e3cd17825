/*
 * Binds a list of AutoLocation entries to list rows and reuses row views through a ViewHold stored
 * as the view tag. At construction, each entry is also turned into a JSONObject with uid, name,
 * address, km, lat and lon, collected in jsonArray. The row's map button sends that array to
 * MapActivity as mapdata. Each row shows a numbered name split from the address, the distance and
 * three actions: open the map, confirm and place a call, or start NavigationActivity. The items
 * list is held by reference, but jsonArray is built only once.
 */
package com.renvalia.near.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.crecorder.MapActivity;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.model.AutoLocation;
import com.renvalia.near.ui.AutomaticPaymentList;
import com.renvalia.publics.MyToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutomaticPayAdapter extends BaseAdapter {
	/**
	 * One entry per item whose location parsed; entries added to items later get rows but never
	 * appear here.
	 */
	private JSONArray jsonArray=new JSONArray();
	private List<AutoLocation> items;
	private Context context;
	private LayoutInflater inflater;

	public AutomaticPayAdapter(List<AutoLocation> items,Context context) {
		this.items = items;
		this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Requires a non-null items list; items.size() would throw otherwise.
		initJsonArray();
	}
	/**
	 * 初始化数据
	 */
	private void initJsonArray(){
		for(int i=0;i<items.size();i++){			
			AutoLocation autoLocation=items.get(i);
			try {
				// For example, "116.40,39.90" gives lon "116.40" and lat "39.90". A null location
				// or one without a comma throws. That item is then left out of jsonArray only and
				// still gets a row.
				String[] s = autoLocation.getTermlocation()
						.split(",");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("uid", autoLocation.getTermno());
				jsonObject.put("name", autoLocation.getTermname());
				jsonObject.put("address", autoLocation.getTermaddress());
				jsonObject.put("km", autoLocation.getDistance());
				jsonObject.put("lat", s[1]);
				jsonObject.put("lon", s[0]);
				jsonArray.put(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	//一个item显示的时候调用
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHold viewHold;
		// Inflates a row only when no recycled view is offered; otherwise the cached holder comes
		// back from the tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.automatic_item_layout, null);
			viewHold = new ViewHold();
			viewHold.name = (TextView) contentView.findViewById(R.id.automatic_item_name);
			viewHold.km = (TextView) contentView.findViewById(R.id.automatic_item_km);
			viewHold.address = (TextView) contentView
					.findViewById(R.id.automatic_item_address);
			viewHold.go=(LinearLayout) contentView.findViewById(R.id.automatic_item_gohear);
			viewHold.phone=(LinearLayout) contentView.findViewById(R.id.automatic_item_phone);
			viewHold.desc = (TextView) contentView
					.findViewById(R.id.automatic_item_desrc);
			viewHold.navigation=(LinearLayout) contentView.findViewById(R.id.automatic_item_navigation);
			contentView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) contentView.getTag();
		}

		// Both branches are needed because a recycled view keeps the visibility it had for its
		// previous position.
		if (position == 0) {
			viewHold.desc.setVisibility(View.VISIBLE);
		} else {
			viewHold.desc.setVisibility(View.GONE);
		}
		// Any exception while filling the row, such as a null address, is swallowed, and the view
		// is returned as filled so far.
		try{
			String addressStr = items.get(position).getTermaddress();
			// Requires the bracket past index 0. For "Station(North 5)" at position 0, the name
			// becomes "1、Station" (position+1 is added before the string joins) and the address
			// becomes "North 5", dropping the last character.
			if(addressStr.indexOf("(")>0){
				viewHold.name.setText(position+1+"、"+addressStr.substring(0,addressStr.indexOf("(")));
				viewHold.address.setText(addressStr.substring(addressStr.indexOf("(")+1, addressStr.length()-1));
			}else if(addressStr.indexOf("（")>0){
				viewHold.name.setText(position+1+"、"+addressStr.substring(0,addressStr.indexOf("（")));
				viewHold.address.setText(addressStr.substring(addressStr.indexOf("（")+1, addressStr.length()-1));
			}else if(addressStr.indexOf("(")<0||addressStr.indexOf("（")<0){
				viewHold.name.setText(position+1+"、"+addressStr);
				viewHold.address.setText("");
			}
			viewHold.km.setText(items.get(position).getDistance() + "km");
			// A final copy is needed for the listeners. They are reattached on every bind, so
			// recycled rows act on their current position.
			final int indext=position;

			
			viewHold.go.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("".equals(items.get(indext).getTermlocation())){
						MyToast.t(context, "很抱歉，当前加油站无法查看地图");
					}else{
						Intent intent = new Intent(context, MapActivity.class);
						intent.putExtra("title", "自助终端");
						intent.putExtra("mapdata", AutomaticPaymentList.jsonArray.toString());
						// Same key as the line above, so this value overwrites it and MapActivity
						// receives this adapter's jsonArray.
						intent.putExtra("mapdata", jsonArray.toString());
						intent.putExtra("uid", items.get(indext).getTermno());
						context.startActivity(intent);
					}

				}
			});

			final String phone=items.get(position).getTelephone();
			viewHold.phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new AlertDialog.Builder(context).create();
					View	view = LayoutInflater.from(context)
							.inflate(R.layout.app_dialog_layout, null);
					TextView contentTxt = (TextView) view.findViewById(R.id.downloadTxt);// 提示内容
					ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
					TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
					Button okBtn = (Button) view.findViewById(R.id.download_dialog_ok);// 确定按钮
					// Not cancelable, so only the two buttons close it.
					dialog.setCancelable(false);
					dialog.show();
					// The custom layout replaces the dialog's window content after show().
					dialog.getWindow().setContentView(view);
					contentTxt.setText("您是否拨打服务电话："+phone);
					imageView.setImageResource(R.drawable.mydarw_phone_icon);
					titleTxt.setText("网点电话");
					okBtn.setText("拨打");
					okBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();

							try {
								// ACTION_CALL dials without user confirmation and needs the call
								// permission; a SecurityException lands in the catch and shows the
								// toast.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								MyToast.t(context, "拨号功能被禁止，无法进行拨号");
							}

						}
					});
					view.findViewById(R.id.download_dialog_cancle).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

				}
			});
			
			viewHold.navigation.setOnClickListener(new View.OnClickListener() {//导航
				@Override
				public void onClick(View v) {
					try{
						if("".equals(items.get(indext).getTermlocation())){
							MyToast.t(context, "该数据暂无经纬度");
						}else{
							Intent intent = new Intent(context, NavigationActivity.class);
							// Uses the same "lon,lat" order as initJsonArray. A location without a
							// comma throws an index error, which is caught and shown as a toast.
							String[] s=items.get(indext).getTermlocation().split(",");
							intent.putExtra("lat", s[1]);
							intent.putExtra("lng", s[0]);
							intent.putExtra("name", items.get(indext).getTermname());
							intent.putExtra("address", items.get(indext).getTermaddress());
							context.startActivity(intent);
						}
						
					}catch(Exception e){
						MyToast.t(context, "百度地图调用失败，请重新导航");
					}
				}
			});

		}catch(Exception e){}


		return contentView;
	}

	/**
	 * Caches one row's views so that getView avoids repeating findViewById on recycled rows.
	 */
	private class ViewHold {
		public TextView name;
		public TextView km;
		public TextView address;
		public LinearLayout go;
		public LinearLayout phone;
		public TextView desc;
		public LinearLayout navigation;

	}
}
