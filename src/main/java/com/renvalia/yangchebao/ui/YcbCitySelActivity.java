/*
 * Shows a grid of cities loaded from the server, plus the city kept in shared preferences, and
 * returns the user's pick to the caller. onCreate starts the request before views are bound. A
 * successful response is parsed into cityDataList, and then the grid is refreshed. Picking the
 * stored city or a grid item finishes with result code 1 and the name in the city extra. The back
 * arrow and the system back key both finish with code 2 and an empty city.
 */
package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.yangchebao.adapter.YcbCityGridViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 洋车宝选择城市
 *
 */
public class YcbCitySelActivity extends BaseActivity {
	private LinearLayout backLin;
	private TextView locationCityTV;
	private GridView cityDataGV;
	/**
	 * Each entry has a single city key; the grid adapter and the item click handler both read this
	 * list by position.
	 */
	private List<Map<String,String>> cityDataList = new ArrayList<Map<String,String>>();
	private YcbCityGridViewAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_city_sel);
		getTodayData();
		findViewById();
		onClick();
		initCityGVView();
	}
	/**
	 * 初始化城市GridView
	 */
	private void initCityGVView() {
		// The first call creates and attaches the adapter; later calls, such as after the city
		// data arrives, only notify it of changes.
		if (adapter==null) {
			adapter = new YcbCityGridViewAdapter(this, cityDataList);
			cityDataGV.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		
	}
	/**
	 * 初始化控件
	 */
	private void findViewById() {
		locationCityTV = (TextView)findViewById(R.id.big_health_citysel_loctxt);
		cityDataGV = (GridView)findViewById(R.id.big_health_citysel_gridView);
		// A transparent selector removes the default highlight on grid taps.
		cityDataGV.setSelector(new ColorDrawable(0));
		backLin = (LinearLayout)findViewById(R.id.big_health_citysel_back);
		
		String city = MySharedData.sharedata_ReadString(this, "city");
		if ("".equals(city)) {
			locationCityTV.setText("未获取");
		}else{
			locationCityTV.setText(city);
		}
	}
	/**
	 * 点击事件
	 */
	private void onClick() {
		backLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("city", "");
				setResult(2, intent);
				finish();
			}
		});
		findViewById(R.id.big_health_citysel_loccity).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("city", locationCityTV.getText().toString());
				setResult(1, intent);
				finish();
			}
		});
		cityDataGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Map<String, String> map = cityDataList.get(position);
				Intent intent = new Intent();
				intent.putExtra("city",map.get("city"));
				setResult(1, intent);
				finish();
				
			}
		});
	}
	/**
	 * 获取城市数据
	 */
	private void getTodayData(){
		// The request body is an empty JSON object; only a client result code of 0 leads to
		// parsing, and any other code is ignored here.
		Map<String, Object> map = new HashMap<String, Object>();
		String jsonDoc = XJson.mapToJsonObject(map);
		new HttpClient(this,true, false).mSetOnGetResultListener(new HttpClient.mGetResultListener() {
			
			@Override
			public void mOnResult(int resultCode, JSONObject resultJObj) {
				if(resultCode == 0){
					initCityData(resultJObj.toString());
				}
			}
		}).execute(C.getDabaojianCity,jsonDoc);
	}
	/**
	 * 整理城市数据
	 * @param result
	 */
	private void initCityData(String result){
		if("".equals(result)){
			MyToast.t(this, "服务器正在打盹");
		}else{
			try {
				JSONObject reObject= new JSONObject(result);
				// The cityList array is read only when the code field matches, and each cityName
				// becomes one map; otherwise the server's codeMsg is toasted. If parsing fails
				// partway, the maps added so far stay in the list and no refresh is made.
				if("0000".equals(reObject.getString("code"))){
					JSONArray reArray = reObject.getJSONArray("cityList");
					for(int i=0; i<reArray.length(); i++){
						Map<String, String> map = new HashMap<String, String>();
						JSONObject item = reArray.getJSONObject(i);
						map.put("city",item.getString("cityName"));
						cityDataList.add(map);
					}
					initCityGVView();
				}else{
					MyToast.t(this,reObject.getString("codeMsg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("city", "");
		setResult(2, intent);
		finish();
	}
}
