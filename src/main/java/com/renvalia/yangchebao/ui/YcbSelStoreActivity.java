/*
 * Lists maintenance stores for a package, loaded page by page from the server, and hands the
 * chosen store on to the payment screen or the map screen. onCreate reads the intent extras,
 * requests the first page through initStoreData and then wires the listeners. Each reply goes
 * through initData, which appends rows to storeDataList and refreshes the list through
 * initAdapter. The scroll listener asks for the next page when the last row is visible, guarded by
 * isGetData and the server's totalPage. A result 1 from either child screen closes this one with 1
 * as well, and backing out reports 2.
 */
package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.yangchebao.adapter.YcbSelStoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大保健选择保养店
 *
 */
public class YcbSelStoreActivity extends BaseActivity {

	private ListView storeDataLV;

	/**
	 * Static and filled from the launching intent in findViewById, so the last value written is
	 * shared by every instance of this class, as are the three fields below.
	 */
	public static String taocanInfo;// 传递过来的大保健套餐数据信息

	public static String zengpinInfo;// 传递过来的大保健赠品数据信息

	public static String givePhone;// 传递过来的赠送好友的手机号码

	public static String isGiveFriend;// 传递过来的是否赠予好友标识

	private List<Map<String, String>> storeDataList = new ArrayList<Map<String, String>>();

	private YcbSelStoreAdapter adapter;

	private String city;

	private LinearLayout backLin;

	/**
	 * Next page index to request. It starts at 1 and only initData advances it, after a successful
	 * reply, so a failed request is retried with the same index.
	 */
	private int page = 1;

	/**
	 * Last visible row position, kept current by onScroll and compared with the end of the list in
	 * onScrollStateChanged.
	 */
	private int lastItem = 0;

	/**
	 * This is cleared while a request is in flight and set again by whatever the client reports,
	 * so a failed page lets the next scroll ask again.
	 */
	private boolean isGetData = true;// 是否可以加载服务器数据

	/**
	 * Set in onCreate to the most recently created instance and never cleared here.
	 */
	public static YcbSelStoreActivity instance = null;

	/**
	 * Zero until the first successful reply, so the scroll check page <= totalPage cannot start a
	 * load before then.
	 */
	private int totalPage;// 总页数

	private int totalResult;// 总条数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_sel_store);
		instance = this;
		findViewById();
		initStoreData();
		onClick();
	}

	private void findViewById() {
		backLin = (LinearLayout) findViewById(R.id.big_health_selstore_back);
		storeDataLV = (ListView) findViewById(R.id.big_health_selstore_listView);
		// ------接收--------
		taocanInfo = getIntent().getStringExtra("taocanInfo");
		zengpinInfo = getIntent().getStringExtra("zengpinInfo");
		givePhone = getIntent().getStringExtra("givePhone");
		isGiveFriend = getIntent().getStringExtra("isGiveFriend");
		city = getIntent().getStringExtra("city");
	}

	private void onClick() {
		backLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result 2 marks a plain back-out, as in onBackPressed; 1 is returned only after a
				// child screen started with request 11 answers 1.
				setResult(2);
				finish();
			}
		});
		storeDataLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes storeDataList directly, because the adapter is built on this
				// same list.
				Map<String, String> map = storeDataList.get(position);
				Intent intent = new Intent(YcbSelStoreActivity.this, YcbPaymentActivity.class);
				intent.putExtra("storeId", map.get("id"));
				intent.putExtra("storeName", map.get("name"));
				intent.putExtra("givePhone", givePhone);
				intent.putExtra("taocanInfo", taocanInfo);
				intent.putExtra("zengpinInfo", zengpinInfo);
				intent.putExtra("isGiveFriend", isGiveFriend);
				startActivityForResult(intent, 11);
			}
		});
		//监听保养店数据列表是否滑动到最底部
		storeDataLV.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when a further page exists and the last visible row is the final
				// loaded one. For example, with totalPage 3 the pages after the first are 2 and 3;
				// after the third reply page becomes 4 and loading stops.
				if (page <= totalPage && lastItem == storeDataList.size() - 1) {
					if (isGetData) {
						initStoreData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = storeDataLV.getLastVisiblePosition();
			}
		});
	}

	/**
	 * 进入地图查看店铺信息
	 * @param i
	 */
	public void adapterToMap(int i) {
		Intent intent = new Intent(YcbSelStoreActivity.this,YcbSelStoreMapActivity.class);
		// Serializes the row map to JSON, and YcbSelStoreMapActivity reads the same keys (id,
		// name, lat, lon, distance, address, phone) back from it.
		String storeData=XJson.mapToJsonObj(storeDataList.get(i));
		intent.putExtra("storeData", storeData);
		intent.putExtra("city", city);
		intent.putExtra("taocanInfo", taocanInfo);
		intent.putExtra("zengpinInfo", zengpinInfo);
		intent.putExtra("givePhone", givePhone);
		intent.putExtra("isGiveFriend", isGiveFriend);
		startActivityForResult(intent, 11);
	}

	private void initData(String result) {
		// An empty reply only shows a toast, and page is not advanced.
		if("".equals(result)){
			MyToast.t(YcbSelStoreActivity.this, "服务器正在打盹");
		}else{
			try {
				JSONObject reObject = new JSONObject(result);
				String resultCode=reObject.getString("code");
				// Only code 0000 counts as success; any other code shows the server's codeMsg.
				if("0000".equals(resultCode)){
					totalPage = reObject.getInt("totalPage");
					totalResult = reObject.getInt("totalResult");
					// Advanced before the rows are read, so if a row fails to parse, the next
					// request still moves on to the following page.
					page++;
					JSONArray reArray = reObject.getJSONArray("businList");
					for(int i=0;i<reArray.length();i++){
						Map<String, String> map = new HashMap<String, String>();
						JSONObject object = reArray.getJSONObject(i);
						map.put("id", object.getString("businId"));
						map.put("storePic", object.getString("storePic"));
						map.put("name", object.getString("businName"));
						map.put("address", object.getString("businAddress"));
						map.put("phone", object.getString("businPhone"));
						map.put("distance", object.getString("businDistance"));
						// Latitude comes from businAddressX and longitude from businAddressY. This
						// matches the request, which sends the stored latitude as addressX and the
						// longitude as addressY.
						map.put("lon", object.getString("businAddressY"));
						map.put("lat", object.getString("businAddressX"));
						storeDataList.add(map);
					}
					initAdapter();
				}else {
					MyToast.t(YcbSelStoreActivity.this, reObject.getString("codeMsg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 初始化适配器
	 */
	private void initAdapter(){
		// The adapter is created once over storeDataList. Later pages change that list in place,
		// so notifying the existing adapter is enough.
		if(adapter==null){
			adapter = new YcbSelStoreAdapter(YcbSelStoreActivity.this, storeDataList,city);
			storeDataLV.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化门店数据
	 */
	private void initStoreData() {
		// Cleared before the request, so repeated scroll events cannot start a second request for
		// the same page.
		isGetData = false;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("addressX", MySharedData.sharedata_ReadString(YcbSelStoreActivity.this, "lat_"));
		map.put("addressY", MySharedData.sharedata_ReadString(YcbSelStoreActivity.this, "lon_"));
		map.put("pageIndex", String.valueOf(page));
		map.put("packgeId", getIntent().getStringExtra("packgeId"));
		map.put("areaName", city);
		String jsonDoc = XJson.mapToJsonObject(map);
		HttpClient client = new HttpClient(YcbSelStoreActivity.this, true, false);
		client.mSetOnGetResultListener(new HttpClient.mGetResultListener() {
			@Override
			public void mOnResult(int what, JSONObject json) {
				isGetData = true;
				// Only what == 0 passes the body on to initData; any other outcome leaves the list
				// and page unchanged.
				if (what == 0) {
					initData(json.toString());
				}
			}
		}).execute(C.getDabaojianTaocanSotreList, jsonDoc);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child started with request 11 that returns 1 closes this screen with 1 too, so the
		// result travels back to whatever started the selection.
		if (requestCode == 11 && resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(2);
		finish();
	}

}
