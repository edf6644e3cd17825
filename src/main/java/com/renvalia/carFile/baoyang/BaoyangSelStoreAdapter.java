/*
 * Binds each store row map to a list item that shows its logo, name, distance and address, with a
 * location button and a phone button. The adapter holds the same list object that
 * BaoyangSelStoreActivity appends to, so its count and rows follow that list after each
 * notifyDataSetChanged. Item views are recycled through a ViewHold kept in the view tag. Both
 * button listeners are rebuilt on every getView so they refer to the current position.
 */
package com.renvalia.carFile.baoyang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.yangchebao.ui.YcbSelStoreActivity;
import com.renvalia.yangchebao.ui.YcbSelStoreMapActivity;

import java.util.List;
import java.util.Map;

public class BaoyangSelStoreAdapter extends BaseAdapter{

	/**
	 * Caches the child views of one inflated item, so a recycled view skips the findViewById
	 * lookups.
	 */
	public class ViewHold{
		public ImageView storeIV;
		public TextView nameTV;
		public TextView distanceTV;
		public TextView addressTV;
		public LinearLayout locLin;
		public LinearLayout telLin;
	}
	
	private List<Map<String, String>> items;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private String city;
	
	public BaoyangSelStoreAdapter(Context context, List<Map<String, String>> items, String city){
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.city = city;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, and the activity's item click relies on this to index its own list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A new view is inflated only when the ListView has none to recycle; otherwise the holder
		// stored by setTag is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_bighealth_selstore_item, null);
			viewHold = new ViewHold();
			viewHold.storeIV = (ImageView) convertView.findViewById(R.id.big_health_selstore_storeimg);
			viewHold.nameTV = (TextView) convertView.findViewById(R.id.big_health_selstore_nametxt);
			viewHold.distanceTV = (TextView) convertView.findViewById(R.id.big_health_selstore_distancetxt);
			viewHold.addressTV = (TextView) convertView.findViewById(R.id.big_health_selstore_addresstxt);
			viewHold.locLin = (LinearLayout) convertView.findViewById(R.id.big_health_selstore_loclin);
			viewHold.telLin = (LinearLayout) convertView.findViewById(R.id.big_health_selstore_tellin);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		
		Map<String, String> map = items.get(position);
		String storePic = map.get("logo");
		// The logo is fetched from the server only when it is present and is not the text "null".
		// Otherwise the default drawable is loaded through Glide as well, which also replaces any
		// image left on a recycled view.
		if(!"".equals(storePic) && storePic != null && !"null".equals(storePic)){
			Glide.with(context).load("http://www.storeimages.example/app/im/shop/store/" + storePic)
			.placeholder(R.drawable.bighealth_default_rectangle)
			.centerCrop()
			.into(viewHold.storeIV);
		}else{
			Glide.with(context)
			.load(R.drawable.bighealth_default_rectangle)
			.centerCrop()
			.into(viewHold.storeIV);
		}
		
		viewHold.nameTV.setText(map.get("name"));
		// Example: distance "2.5" displays as "距离<2.5km".
		viewHold.distanceTV.setText("距离<" + map.get("distance") + "km");
		viewHold.addressTV.setText(map.get("address"));
		
		// Set again on each bind so a recycled view does not keep a listener for an older
		// position.
		viewHold.locLin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a map screen with this row, the city and values read from
				// YcbSelStoreActivity's static fields, then asks the live BaoyangSelStoreActivity
				// to open its own map screen for the same position.
				Intent intent = new Intent(context, YcbSelStoreMapActivity.class);
				intent.putExtra("storeData", XJson.mapToJsonObj(items.get(position)));
				intent.putExtra("city", city);
				intent.putExtra("taocanInfo", YcbSelStoreActivity.taocanInfo);
				intent.putExtra("zengpinInfo", YcbSelStoreActivity.zengpinInfo);
				intent.putExtra("givePhone", YcbSelStoreActivity.givePhone);
				intent.putExtra("isGiveFriend", YcbSelStoreActivity.isGiveFriend);
				context.startActivity(intent);
				BaoyangSelStoreActivity.instance.adapterToMap(position);
			}
		});
		
		// Captured as final so the dialog and call listeners use this row's number.
		final String phone = map.get("tel");
		
		viewHold.telLin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog;
				dialog = new AlertDialog.Builder(context).create();
				View view = LayoutInflater.from(context).inflate(R.layout.layout_dabaojian_phone_dialog, null);
				
				TextView phoneTxt = (TextView) view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
				Button cancleBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
				Button telBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
				
				// Not cancelable, so only the two buttons close the dialog; the call button also
				// places the call.
				dialog.setCancelable(false);
	        	// The dialog is shown before its window content is replaced with the custom
	        	// layout.
	        	dialog.show();
	        	dialog.getWindow().setContentView(view);
	        	
	        	phoneTxt.setText(phone);
	        	
	        	telBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Starting ACTION_CALL can fail, for example without the call permission;
						// the failure is caught and shown as a toast.
						try {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.t(context, "拨号功能被禁止，无法进行拨号");
						}
					}
				});
	        	
	        	cancleBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		
		return convertView;
	}

}
