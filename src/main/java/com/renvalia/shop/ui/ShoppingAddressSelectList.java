/*
 * Lists the user's shipping addresses and returns the tapped one to the screen that opened it.
 * getAllAddresses runs the load on a background thread and posts one message to mHandler. The
 * handler then swaps the rows into the list behind myAdapter, shows the empty view, re-posts the
 * login on a "002" answer, or reloads when the login reports 16. Adding or editing an address
 * opens ShoppingAddressEdit with request code 1, and a result code of 1 from it triggers the same
 * reload. A tapped row goes back with result code 1 before the activity finishes.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingAddressSelectList extends BaseActivity{
	
	private ListView listView;
	/**
	 * Rows behind myAdapter, each keyed by name, mobile, detailAddress, ifDefault, area, id and
	 * post; only the handler on the UI thread changes it.
	 */
	private List<Map<String, String>> list=new ArrayList<Map<String,String>>();
	private myAdapter adapter;
	private LoadingDialog dialog;
	/**
	 * Set by getAllAddresses before it posts what 2, and shown as the toast when the handler takes
	 * that case.
	 */
	private String errorStr="";
	private LinearLayout noDataLin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_address_select_list);
		findViewById();
		onClick();
	}
	
	/**
	 * Besides looking up views, this builds the adapter and starts the first load, so it must run
	 * after setContentView and before onClick, which uses listView.
	 */
	private void findViewById(){
		dialog=new LoadingDialog(this);
		listView=(ListView) findViewById(R.id.shopping_address_select_listview);
		noDataLin=(LinearLayout) findViewById(R.id.shopping_address_select_list_nodata_lin);
		adapter=new myAdapter();
		listView.setAdapter(adapter);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getAllAddresses();
			}
		}).start();
	}
	
	private void onClick(){
		findViewById(R.id.back1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingAddressSelectList.this.finish();
			}
		});
		///////新增收货地址
		findViewById(R.id.shopping_address_select_list_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShoppingAddressSelectList.this, ShoppingAddressEdit.class);
				intent.putExtra("type", "1");//新建收货地址
				startActivityForResult(intent, 1);
			}
		});
		///////选中地址
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The chosen row goes back as separate extras with result code 1; its "post" value
				// is not included.
				Intent i=new Intent();
				i.putExtra("name", list.get(position).get("name"));
				i.putExtra("mobile", list.get(position).get("mobile"));
				i.putExtra("area", list.get(position).get("area"));
				i.putExtra("detailAddress", list.get(position).get("detailAddress"));
				i.putExtra("ifDefault", list.get(position).get("ifDefault"));
				i.putExtra("id", list.get(position).get("id"));
				setResult(1, i);
				ShoppingAddressSelectList.this.finish();
			}
		});
	}
	
	/**
	 * 获取所有地址
	 */
	private void getAllAddresses(){
		Message msg=new Message();
		String url=C.addressPageList;
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		try {
			// Posts an empty parameter list and waits for the reply, which is why it runs off the
			// UI thread; the last argument comes from the http_post_time integer resource.
			String reStr=HttpHelper.postJsonData(ShoppingAddressSelectList.this, url, params, true, getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject=new JSONObject(reStr);
			if("000".equals(reObject.getString("code"))){///获取成功
				// A fresh list is filled on the worker thread and handed to the handler, which
				// swaps it into the adapter's list on the UI thread before notifyDataSetChanged.
				List<Map<String, String>> newList=new ArrayList<Map<String,String>>();
				// A reply without addresslist still counts as success and leaves newList empty, so
				// the empty view shows.
				if(reObject.has("addresslist")){
					JSONArray reArray=reObject.getJSONArray("addresslist");
					for (int i = 0; i < reArray.length(); i++) {
						JSONObject object=reArray.getJSONObject(i);
						Map<String, String> map=new HashMap<String, String>();
						map.put("name", object.getString("name"));
						map.put("mobile", object.getString("mobile"));
						map.put("detailAddress", object.getString("detailAddress"));
						map.put("ifDefault", object.getString("ifDefault"));
						map.put("area", object.getString("area"));
						map.put("id", object.getString("id"));
						map.put("post", object.getString("post"));
						newList.add(map);
					}
				}
				msg.obj=newList;
				msg.what=0;
			}else if("002".equals(reObject.getString("code"))){
				// A "002" answer sends no rows; case 3 signs in again before loading.
				msg.what=3;
			}else{
				errorStr=reObject.getString("message");
				msg.what=2;
			}
		} catch (Exception e) {
			errorStr=getResources().getString(R.string.toast_error);
			msg.what=2;
		}
		mHandler.sendMessage(msg);
	}
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://获取所有收获地址成功
				if(list.size()>0){
					list.clear();
				}
				list.addAll((List<Map<String, String>>) msg.obj);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				// With no rows the empty view shows while the now empty list stays bound.
				if(list.size()==0){
					noDataLin.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}else{
					noDataLin.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				noDataLin.setVisibility(View.VISIBLE);
				MyToast.t(ShoppingAddressSelectList.this, errorStr);
				break;
			case 3:
				// Re-posts the login; the load starts again when the login answers 16 (logged
				// in). A failed login (17) loads nothing.
				LoginPostData.rePostData(ShoppingAddressSelectList.this, mHandler);
				break;
			// Reached after a successful re-login; unlike the first load it does not show the
			// loading dialog.
			case 16:
				new Thread(new Runnable() {
					@Override
					public void run() {
						getAllAddresses();
					}
				}).start();
				break;
			default:
				break;
			}
		};
	};
	
	private class myAdapter extends BaseAdapter{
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// Rows reuse views through the ViewHold tag, so every field below is set on each bind,
			// colors included, or a recycled row would keep the previous row's default styling.
			if (convertView==null) {
				viewHold=new ViewHold();
				convertView=LayoutInflater.from(ShoppingAddressSelectList.this).inflate(R.layout.shopping_address_select_item, null);
				viewHold.name=(TextView) convertView.findViewById(R.id.shopping_address_select_item_name);
				viewHold.phone=(TextView) convertView.findViewById(R.id.shopping_address_select_item_phone);
				viewHold.address=(TextView) convertView.findViewById(R.id.shopping_address_select_item_address);
				viewHold.isMoRen=(ImageView) convertView.findViewById(R.id.shopping_address_select_item_select);
				viewHold.editRel=(RelativeLayout) convertView.findViewById(R.id.shopping_address_select_item_edit_rel);
				convertView.setTag(viewHold);
			}else {
				viewHold=(ViewHold) convertView.getTag();
			}
			viewHold.name.setText(list.get(position).get("name"));
			viewHold.phone.setText(list.get(position).get("mobile"));
			if("1".equals(list.get(position).get("ifDefault"))){
				viewHold.name.setTextColor(getResources().getColor(R.color.app_color));
				viewHold.phone.setTextColor(getResources().getColor(R.color.app_color));
				// Default rows get the highlighted label before area and detailAddress; other rows
				// show just those two joined.
				viewHold.address.setText(Html.fromHtml("<font size='28' color='#0193B8'>【默认地址】</font>"+list.get(position).get("area")+list.get(position).get("detailAddress")));
			}else {
				viewHold.name.setTextColor(getResources().getColor(R.color.black));
				viewHold.phone.setTextColor(getResources().getColor(R.color.font_color));
				viewHold.address.setText(list.get(position).get("area")+list.get(position).get("detailAddress"));
			}
			// The selected marker compares each row's id with the "id" extra this screen was
			// opened with.
			if(getIntent().getStringExtra("id").equals(list.get(position).get("id"))){
				viewHold.isMoRen.setBackgroundResource(R.drawable.select_on_backimg);
			}else {
				viewHold.isMoRen.setBackgroundResource(R.drawable.select_off_backimg);
			}
			
			final int index=position;
			// The listener is replaced on each bind so a recycled view edits the row now at this
			// position; type "2" with the row as JSON opens the editor on that address.
			viewHold.editRel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(ShoppingAddressSelectList.this, ShoppingAddressEdit.class);
					intent.putExtra("type", "2");//编辑
					intent.putExtra("id", list.get(index).get("id"));
					intent.putExtra("jsonStr", XJson.mapToJsonObj(list.get(index)));
					startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}
		
		private class ViewHold{//定义内部类
			private TextView name;
			private TextView phone;
			private TextView address;
			private ImageView isMoRen;
			private RelativeLayout editRel;
		}   
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 1 from the editor reloads; any other result leaves the list as it
		// was.
		if(requestCode==1&&resultCode==1){
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getAllAddresses();
				}
			}).start();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
