/*
 * Binds store records, each a string map, to list rows showing a picture, name, distance and
 * address, with two tap actions per row. The location area passes the row index to the store
 * selection screen through its static instance. The phone area opens a dialog that can place a
 * call to the store's number. Rows are recycled through a holder kept in the view tag, so every
 * bind resets text, image and both listeners.
 */
package com.renvalia.yangchebao.adapter;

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

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.yangchebao.ui.YcbSelStoreActivity;

import java.util.List;
import java.util.Map;

/**
 * 洋车宝选择门店适配器
 *
 */
public class YcbSelStoreAdapter extends BaseAdapter{
	/**
	 * Store maps read by key: storePic, name, distance, address and phone; row positions index
	 * straight into this list.
	 */
	private List<Map<String,String>> items;
	private Context context;
	private LayoutInflater inflater; 
	private String city;
	
	public YcbSelStoreAdapter(Context context,List<Map<String,String>> items,String city){
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A row is inflated and its child views cached only when no recycled view is given;
		// otherwise the holder stored in the tag is reused, so the lookups are skipped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_bighealth_selstore_item, null);		
			viewHold = new ViewHold();
			viewHold.storeIV = (ImageView)convertView.findViewById(R.id.big_health_selstore_storeimg);
			viewHold.nameTV = (TextView)convertView.findViewById(R.id.big_health_selstore_nametxt);
			viewHold.distanceTV = (TextView)convertView.findViewById(R.id.big_health_selstore_distancetxt);
			viewHold.addressTV = (TextView)convertView.findViewById(R.id.big_health_selstore_addresstxt);
			viewHold.locLin = (LinearLayout)convertView.findViewById(R.id.big_health_selstore_loclin);
			viewHold.telLin = (LinearLayout)convertView.findViewById(R.id.big_health_selstore_tellin);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold)convertView.getTag();
		}
		final int index = position;
		final Map<String,String> map = items.get(position);
		String storePic = map.get("storePic");
		// A missing, empty or literal "null" picture name falls back to the default drawable; any
		// other value is appended to the fixed store image path.
		if("".equals(storePic) || storePic == null || "null".equals(storePic)){
			Glide.with(context).load(R.drawable.bighealth_default_rectangle).centerCrop().into(viewHold.storeIV);
		}else{
			Glide.with(context).load("http://www.carshop.example/app/im/shop/store/"+storePic).centerCrop().into(viewHold.storeIV);
		}
		viewHold.nameTV.setText(map.get("name"));
		// For example, a distance of 3.2 is shown as <3.2km after the prefix.
		viewHold.distanceTV.setText("距离<"+map.get("distance")+"km");
		viewHold.addressTV.setText(map.get("address"));
		// Listeners are replaced on every bind so that a recycled row acts on its current
		// position.
		viewHold.locLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				YcbSelStoreActivity.instance.adapterToMap(index);
			}
		});
		
		final String phone = map.get("phone");
		viewHold.telLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new AlertDialog.Builder(context).create();
				View view = LayoutInflater.from(context).inflate(
						R.layout.layout_dabaojian_phone_dialog, null);
				
				TextView phoneTxt = (TextView)view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
				
				
				Button cancleBtn = (Button)view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
				Button telBtn = (Button)view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
				
				// The dialog is not cancelable, so only its two buttons close it.
				dialog.setCancelable(false);
				dialog.show();
				// The view is set after show() because AlertDialog installs its own layout when
				// first shown, which would replace a view set earlier.
				dialog.getWindow().setContentView(view);
				phoneTxt.setText(phone);
				
				telBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
						// Starting ACTION_CALL can throw, for instance without call permission;
						// the error is caught and a toast says dialing is blocked.
						try {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.t(context, "拨号功能被禁止，无法进行拨号");
						}
						
					}
				});
				cancleBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				
				
			}
		});
		return convertView;
	}
	/**
	 * Keeps a row's child views so that rebinding needs no lookups.
	 */
	public class ViewHold{
		public ImageView storeIV;
		public TextView nameTV,distanceTV,addressTV;
		public LinearLayout locLin,telLin;
	}
}
