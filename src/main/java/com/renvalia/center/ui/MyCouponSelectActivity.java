/*
 * Lists coupons passed in as a JSON array string in the "coupons" extra, and returns the index of
 * the one tapped. onCreate reads the extras, then initView binds the list view to the shared list
 * of maps and calls getData. getData parses each entry into a map and posts a message, and the
 * handler then shows either the list or the empty view.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponSelectActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back,coupon_ll,coupon_no_data;
	private LinearLayout coupon_line;
	private TextView coupon_not_used,coupon_already_used,coupon_expired;
	private ListView coupon_listView;
	/**
	 * Backs the SimpleAdapter directly; getData fills it during onCreate, before the first layout
	 * pass, so the rows appear without a notify call.
	 */
	private List<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
	/**
	 * Read from the "position" extra, which defaults to 0 when absent.
	 */
	private int num = -1;
	private String coupons;

	/**
	 * Created as a field, so it runs on the main thread: code 1 shows the list and code 2 the
	 * empty view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					coupon_listView.setVisibility(View.VISIBLE);
					coupon_no_data.setVisibility(View.GONE);
					break;
				case 2:
					coupon_listView.setVisibility(View.GONE);
					coupon_no_data.setVisibility(View.VISIBLE);
					break;
			}
		} 
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		num = getIntent().getIntExtra("position", 0);
		coupons = getIntent().getStringExtra("coupons");
		setContentView(R.layout.activity_my_coupon_select);
		initView();
		
	}
	private void initView() {
		back = (LinearLayout) findViewById(R.id.coupon_select_back);
		coupon_listView = (ListView) findViewById(R.id.coupon_select_listView);
		coupon_no_data = (LinearLayout) findViewById(R.id.coupon_select_no_data);
		
		
		back.setOnClickListener(this);
		// One row a coupon, as "-amount元:name"; the tapped row's index goes back as coupon_num,
		// with result 1, which the order screens read.
		coupon_listView.setAdapter(new SimpleAdapter(this, list, R.layout.coupom_list_item,
				new String[]{"ticketText"}, new int[]{R.id.coupom_list_item_coupomTicket}));
		coupon_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index equals the index in the coupons array, because rows are added in
				// array order.
				setResult(1, new Intent().putExtra("coupon_num", position));
				finish();
			}
		});
		
		getData();

	}

	/**
	 * Runs on the main thread but still goes through mHandler, so the visibility change happens
	 * after onCreate returns. Every key is read with getString, so one missing field throws and
	 * stops the loop: rows already added stay, and msg.what is left at 0, which the handler
	 * ignores. An empty array still posts 1, which shows a list with no rows.
	 */
	private void getData() {
		Message msg = new Message();
		try {
			JSONArray jsonArray = new JSONArray(coupons);
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(j);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("couponId", jsonObject2.getString("couponId"));
				map.put("couponName", jsonObject2.getString("couponName"));
				map.put("couponMoney", jsonObject2.getString("couponMoney"));
				map.put("couponStatus", jsonObject2.getString("couponStatus"));
				map.put("couponType", jsonObject2.getString("couponType"));
				map.put("couponDescribe", jsonObject2.getString("couponDescribe"));
				map.put("standard", jsonObject2.getString("standard"));
				map.put("endDay", jsonObject2.getString("endDay"));
				map.put("useType", jsonObject2.getString("useType"));
				map.put("endTime", jsonObject2.getString("endTime"));
				map.put("startTime", jsonObject2.getString("startTime"));
				map.put("getDate", jsonObject2.getString("getDate"));
				map.put("detailText", jsonObject2.getString("detailText"));
				map.put("imgText", jsonObject2.getString("imgText"));
				// Built from the raw strings: couponMoney "10" with couponName "Fuel" gives
				// "-10元:Fuel".
				map.put("ticketText", "-" + map.get("couponMoney") + "元:" + map.get("couponName"));
				list.add(map);
			}
			msg.what = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mHandler.sendMessage(msg);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.coupon_select_back:
				finish();
				break;
		}
	}
}
