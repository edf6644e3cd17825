/*
 * Lists a vehicle's maintenance records. onCreate reads the "vehBindExtId" extra and finds the
 * views. onStart requests the records for that id, parses a successful reply into listData, and
 * posts a message to mHandler, which switches between the empty layout and the list. The add
 * button opens AddBaoyangRecord in add mode with the same id. Because onStart runs again when this
 * screen becomes visible, the list is requested again after the user returns.
 */
package com.renvalia.carFile.baoyang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保养记录
 */
public class CarBaoyangRecord extends BaseActivity implements View.OnClickListener {
	private ListView my_baoyang_list;
	private TextView ll_add_baoyang_record,tv_baoyang_count;
	private LinearLayout ll_baoyang_recrod_back;
	private CarBaoyangRecordAdatper recordAdapter;
	/**
	 * Created once in onCreate and passed by reference to each adapter built in mHandler; every
	 * request clears and refills it.
	 */
	private List<Map<String, Object>> listData;
	private LinearLayout rl_baoyang_record_none,baoyang_record_ll;
	private String vehBindExtId;
	/**
	 * Record count from the last successful reply. It is written only on success, so it stays 0
	 * until the first reply arrives.
	 */
	private int count_baoyang;

	/**
	 * The Handler is created during field initialisation on the thread that builds the activity,
	 * so handleMessage runs there and can update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// With zero records the empty layout shows and the count reads "0". With three
				// records, for example, the list shows, the count reads "3", and a new adapter
				// wraps listData.
				if (count_baoyang==0) {
					rl_baoyang_record_none.setVisibility(View.VISIBLE);
					baoyang_record_ll.setVisibility(View.GONE);
					tv_baoyang_count.setText("0");
				}else {
					rl_baoyang_record_none.setVisibility(View.GONE);
					baoyang_record_ll.setVisibility(View.VISIBLE);
					tv_baoyang_count.setText(""+count_baoyang);
					// A fresh adapter is set on every load instead of notifying the old one, so
					// the ListView rereads listData from the start.
					recordAdapter= new CarBaoyangRecordAdatper(CarBaoyangRecord.this, listData,vehBindExtId);
					my_baoyang_list.setAdapter(recordAdapter);
				}
				 
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_file_baoyang_record);
		initState();
		listData = new ArrayList<Map<String,Object>>();
		vehBindExtId = this.getIntent().getStringExtra("vehBindExtId");
		baoyang_record_ll=(LinearLayout) findViewById(R.id.baoyang_record_ll);
		my_baoyang_list = (ListView) findViewById(R.id.lv_baoyang_record);
		my_baoyang_list.setFadingEdgeLength(0);
		my_baoyang_list.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		tv_baoyang_count = (TextView) findViewById(R.id.tv_baoyang_count);
		rl_baoyang_record_none=(LinearLayout) findViewById(R.id.rl_baoyang_record_none);
		ll_add_baoyang_record = (TextView) findViewById(R.id.llayout_add_baoyang_record);
		ll_baoyang_recrod_back = (LinearLayout) findViewById(R.id.ll_baoyang_recrod_back);
		
		ll_add_baoyang_record.setOnClickListener(this);
		ll_baoyang_recrod_back.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// Fetching here instead of in onCreate refreshes the list each time the screen comes back
		// into view, for example after adding a record.
		getBaoyangRecordData(vehBindExtId);
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_baoyang_recrod_back:// 返回
			finish();
			break;

		case R.id.llayout_add_baoyang_record:// 添加保养记录
			Intent intent3 = new Intent(this, AddBaoyangRecord.class);
			intent3.putExtra("vehBindExtId", vehBindExtId);
			intent3.putExtra("type", "1");
			startActivity(intent3);
			break;
	

		default:
			break;
		}

	}
	
	private void getBaoyangRecordData(String vehBindExtId) {
		// The list is cleared before the request, so a reply fills an empty list instead of adding
		// to records from the previous load.
		listData.clear();
		String url = C.baoyangRecord + "&vehBindExtId=" + vehBindExtId;

		// A new Message is made for each request, because a Message cannot be sent again while it
		// is still in use.
		final Message msg = new Message();
		MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String s) throws Exception {
				JSONObject jsonobject = new JSONObject(s);
				boolean isSuccess = jsonobject.getBoolean("isSuccess");
				if (isSuccess) {
					JSONObject resultObj = jsonobject.getJSONObject("resultData");
					JSONArray jsonArray = resultObj.getJSONArray("upkeepRecord");
					// The count comes from the array length before the loop. If parsing an item
					// fails, the count can already be set even though the handler message is never
					// sent.
					count_baoyang=jsonArray.length();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objectItem = jsonArray.getJSONObject(i);

						Map<String, Object> map = new HashMap<String, Object>();
						// Each record becomes a map of string values. getString throws
						// JSONException when a key is missing, which ends the parse before msg is
						// sent.
						map.put("driveKm", objectItem.getString("driveKm"));
						map.put("startDate", objectItem.getString("startDate"));
						map.put("upkeep", objectItem.getString("upkeep"));
						map.put("upkeepId", objectItem.getString("id"));
						map.put("upkeepType", objectItem.getString("upkeepType"));
						// The item names go into their own list under "list1", which the adapter
						// reads to fill each row's grid.
						JSONArray jsonArray1 = objectItem.getJSONArray("upkeepName");
						List<String> list = new ArrayList<String>();
						for (int j = 0; j < jsonArray1.length(); j++) {
							list.add(jsonArray1.getString(j));
						}
						map.put("list1", list);

						listData.add(map);
					}
					msg.what = 1;
					mHandler.sendMessage(msg);
				}else{
					// A reply with isSuccess false shows a toast and sends no message, so the
					// handler does not redraw the screen.
					MyToast.show("网络异常，请稍后重试");
				}
			}

			@Override
			public void onError(String s) {
				MyToast.show("网络异常，请稍后重试");
			}
		});
	}
}
