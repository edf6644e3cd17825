/*
 * Shows a list of maintenance packages that arrives as a JSON array string and returns the
 * position the user taps. onCreate parses the "taocan" extra into one string map per package and
 * hands the list to an inner adapter. For each row the adapter draws the name, spec, a price split
 * at the dot, an optional VIP price and an image. The "tag" extra marks which row is drawn as
 * chosen. Tapping a row sets result code 1 with the row position as "index" and closes the screen;
 * the back control closes it without setting a result.
 */
package com.renvalia.carFile.baoyang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoyangTaoCanListActivity extends BaseActivity{
	/**
	 * Filled once in onCreate and read by the adapter by position, so a returned index matches the
	 * order of the JSON array.
	 */
	private List<Map<String, String>> taocanList = new ArrayList<Map<String, String>>();
	private ListView  listView;
	/**
	 * Position drawn as chosen; it is 0 when the caller passes no "tag", so the first row then
	 * appears selected.
	 */
	private int tag;
	private taocanAdapter adapter;
	private TextView hint_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang_taocan_list);
		initState();
		tag = getIntent().getIntExtra("tag", 0);
		listView = (ListView)findViewById(R.id.baoyang_taocan_list_listview);
		hint_tv = (TextView)findViewById(R.id.baoyang_taocan_list_notinfo);
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				
				// Only the position is returned, not the package data, so the caller must look it
				// up in the array it passed in.
				i.putExtra("index", position);

				setResult(1,  i);
				finish();
			}
		});
		// Any parse failure, including a missing key in one object, silently ends the loop. Rows
		// added before the failure stay, so the list may be partial or empty.
		try {
			String reString = getIntent().getStringExtra("taocan");
			JSONArray reArray = new JSONArray(reString);
			for(int i= 0 ;i<reArray.length();i++){
				JSONObject object = reArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("goodDescribe", object.getString("goodDescribe"));
				map.put("goodId", object.getString("goodId"));
				map.put("goodImg", object.getString("goodImg"));
				map.put("goodName", object.getString("goodName"));
				map.put("vipPirce", object.getString("vipPirce"));
				map.put("goodPrice", object.getString("goodPrice"));
				map.put("goodsSpec", object.getString("goodsSpec"));
				taocanList.add(map);
			}
		} catch (Exception e) {
		}
		adapter = new taocanAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		// If either analytics call throws, the exception is printed and super.onPause still runs.
		try {
			StatService.onPause(this);
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			StatService.onResume(this);
			MobclickAgent.onResume(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	private class taocanAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return taocanList.size();
		}

		@Override
		public Object getItem(int position) {
			return taocanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// A row is inflated once and its child views are cached in a ViewHold stored as the
			// row's tag. Recycled rows reuse that holder, and every field is set again below
			// because a recycled row still shows its previous item.
			if (convertView == null) {
				viewHold = new ViewHold();
				LayoutInflater inflater = getLayoutInflater();
				convertView = LayoutInflater.from(BaoyangTaoCanListActivity.this).inflate(R.layout.baoyang_taocan_list_item,null);
				viewHold.choice = (ImageView)convertView.findViewById(R.id.baoyang_taocan_list_item_choice);
				viewHold.taocanImg = (ImageView)convertView.findViewById(R.id.baoyang_taocan_list_item_goodImg);
				viewHold.taocanName = (TextView)convertView.findViewById(R.id.baoyang_taocan_list_item_goodShowName);
				viewHold.taocanDesc = (TextView)convertView.findViewById(R.id.baoyang_taocan_list_item_goodShowInfo);
				viewHold.priceBig = (TextView)convertView.findViewById(R.id.baoyang_taocan_list_item_goodShowPrice1);
				viewHold.priceSmall = (TextView)convertView.findViewById(R.id.baoyang_taocan_list_item_goodShowPrice2);
				viewHold.vip_ll = (LinearLayout)convertView.findViewById(R.id.baoyang_taocan_list_item_vip_ll);
				viewHold.vip = (TextView)convertView.findViewById(R.id.baoyang_taocan_list_item_vip);
				convertView.setTag(viewHold);
			}else{
				viewHold = (ViewHold) convertView.getTag();
			}
			if(tag == position){
				viewHold.choice.setBackgroundResource(R.drawable.choosed_green_48);
			}else{
				viewHold.choice.setBackgroundResource(R.drawable.unchoosed_green_48);
			}
			String price = taocanList.get(position).get("goodPrice");
				try {
					// An empty or absent VIP price hides the whole VIP block. Both branches set
					// visibility because a recycled row may have it hidden or shown.
					if(TextUtils.isEmpty(taocanList.get(position).get("vipPirce"))){
						viewHold.vip_ll.setVisibility(View.GONE);
					}else{
						viewHold.vip_ll.setVisibility(View.VISIBLE);
						viewHold.vip.setText(taocanList.get(position).get("vipPirce"));
					}
					viewHold.taocanName.setText(taocanList.get(position).get("goodName"));
					viewHold.taocanDesc.setText(taocanList.get(position).get("goodsSpec"));
					// Example: "128.50" shows "128." and "50"; "128" shows "128." and "00".
					if(price.contains(".")){
						viewHold.priceBig.setText(price.split("\\.")[0]+".");
						viewHold.priceSmall.setText(price.split("\\.")[1]);
					}else{
						viewHold.priceBig.setText(price+".");
						viewHold.priceSmall.setText("00");
					}
					// A name without "_" makes substring throw. The catch then skips only the
					// image, because the text fields above were already set.
					String goodsImgStr = taocanList.get(position).get("goodImg");
					// image folder is the file name's part before the first "_"
					Glide.with(BaoyangTaoCanListActivity.this).load(C.shopImgUrl
							+ "goods/"
							+ goodsImgStr.substring(0, goodsImgStr.indexOf("_")) + "/"
							+ goodsImgStr).centerCrop()
					.placeholder(R.drawable.shop_image2).into(viewHold.taocanImg);
				} catch (Exception e) {
				}
			return convertView;
		}
	private class ViewHold{
		private ImageView choice,taocanImg;
		private TextView taocanName,taocanDesc,priceBig,priceSmall,vip;
		private LinearLayout vip_ll;
	}
	}
}
