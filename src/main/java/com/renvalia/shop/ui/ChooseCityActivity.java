/*
 * Lets the user pick a city from a fixed list, from their own search history, or from the stored
 * located city. Each choice goes through chooseCity. chooseCity saves the matching administrative
 * code, moves the city to the front of the history, and stores the selection. It then closes the
 * screen. All three values are kept in shared preferences under keys prefixed with the card id
 * read at startup, and the history is stored as a JSON array string.
 */
package com.renvalia.shop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.XJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 手动选择城市界面
 */
public class ChooseCityActivity extends BaseActivity {

	private LinearLayout  ll_back;            //返回按钮
	private TextView      tv_position_city;   //定位城市
	private LinearLayout  ll_position_city;   //定位城市布局
	private TextView      tv_history_city;    //历史查询城市
    private MyGridView    mgv_history_city;	   //历史查询城市
	private MyGridView    mgv_choose_city;    //选择城市
	private String city = "";
	/**
	 * citys and admCodes are parallel arrays of equal length: the code at index i belongs to the
	 * city at index i. citys also feeds the fixed grid in the same order.
	 */
	private String[] citys={"郑州","洛阳","安阳","南阳","新乡","焦作","许昌","济源","漯河","濮阳","商丘","鹤壁","开封","平顶山","三门峡","驻马店","周口","信阳"};
	private String[] admCodes={"4101","4103","4105","4113","4107","4108","4110","4130","4111","4109","4114","4106","4102","4104","4112","4117","4116","4115"};
	private HistoryCityGridViewAdapter adapter;
	private List<String> cityList = new ArrayList<String>();
	private String historyCityList = "";
	/**
	 * memberid prefixes every preference key read or written here, joined with "&_&", so history
	 * and selection are kept separately for each card id.
	 */
	private String memberid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		initState();
		initView();
	}

	/**
	 * 初始化控件信息
	 */
	private void initView() {
		memberid = MySharedData.sharedata_ReadString(ChooseCityActivity.this,
				"cardid");
		historyCityList = MySharedData.sharedata_ReadString(
				ChooseCityActivity.this, memberid + "&_&" + "cityList");
		// An empty or malformed stored string makes JSONArray throw. The catch leaves cityList
		// empty, which hides the history section below.
		try {
			JSONArray cityArray = new JSONArray(historyCityList); 
			for(int i=0;i<cityArray.length();i++){
				cityList.add(cityArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ll_back = (LinearLayout) findViewById(R.id.choose_city_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_position_city = (TextView) findViewById(R.id.choose_city_tv_positon_city);
		// If no located city is stored, the first entry of citys is used. The suffix 市 is
		// stripped, so "洛阳市" becomes "洛阳" and can match an entry in citys.
		if ("".equals(MySharedData.sharedata_ReadString(ChooseCityActivity.this, "city"))) {
			city = citys[0];
		}else{
			city = MySharedData.sharedata_ReadString(ChooseCityActivity.this, "city");
		}
		if (city.contains("市")) {
			city =  city.replace("市", "");
		}
		tv_position_city.setText(city);
		ll_position_city = (LinearLayout) findViewById(R.id.choose_city_ll_positon_city);
		ll_position_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseCity(city);

			}
		});
		tv_history_city = (TextView) findViewById(R.id.choose_city_tv_history_city);
		mgv_history_city = (MyGridView) findViewById(R.id.choose_city_mgv_history_city);
		if(cityList.size()>0){
			tv_history_city.setVisibility(View.VISIBLE);
			mgv_history_city.setVisibility(View.VISIBLE);
			adapter = new HistoryCityGridViewAdapter();
			mgv_history_city.setAdapter(adapter);
		}else{
			tv_history_city.setVisibility(View.GONE);
			mgv_history_city.setVisibility(View.GONE);
		}
		// The listener is attached even when the grid is hidden. Click positions index cityList in
		// the same order the adapter displays it.
		mgv_history_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String chooseHistoryCity = cityList.get(position);
				chooseCity(chooseHistoryCity);
				
			}
		});
		mgv_choose_city = (MyGridView) findViewById(R.id.choose_city_mgv_choose_city);
		mgv_choose_city.setAdapter(new ChooseCityGridViewAdapter());
		mgv_choose_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String chooseCity = citys[position];
				chooseCity(chooseCity);
				
			}
		});
	}
	
	// 保存所选城市及其行政区划代码，并更新历史城市列表
	private void chooseCity(String chooseCity){
		
		// A linear search writes the code for the matching city. A name that is not in citys, such
		// as a located city outside the list, writes no code and leaves any earlier code in place.
		for(int i=0;i<citys.length;i++){
			if(citys[i].equals(chooseCity)){
				MySharedData.sharedata_WriteString(ChooseCityActivity.this,memberid +"&_&"+"admCode",admCodes[i]);
			}
		}
		// Removing before inserting at index 0 keeps each name once, with the newest first. For
		// example, history [A, B, C] with choice B gives [B, A, C]. The list has no length limit.
		if(cityList.contains(chooseCity)){
			cityList.remove(chooseCity);
		}
		cityList.add(0, chooseCity);
		MySharedData.sharedata_WriteString(ChooseCityActivity.this,
				memberid + "&_&" + "cityList", XJson.listStringToJsArray(cityList).toString());
		MySharedData.sharedata_WriteString(ChooseCityActivity.this,
					memberid + "&_&" +"chooseCity", chooseCity);
		finish();
	}
	
	
	
	/**
	 * Both grid adapters reuse convertView and keep its TextView in a ViewHold tag, so the lookup
	 * runs once per inflated cell. This adapter reads cityList directly, in history order.
	 */
	private class HistoryCityGridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold mViewHold;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseCityActivity.this).inflate(
						R.layout.choose_city_grid_item, null);
				mViewHold = new ViewHold();
				mViewHold.tv_city = (TextView) convertView.findViewById(R.id.choose_city_grid_item_tv_city);
				convertView.setTag(mViewHold);
			}else{
				mViewHold = (ViewHold) convertView.getTag();
			}
			mViewHold.tv_city.setText(cityList.get(position));
			return convertView;
		}
		
		private class ViewHold{
			public TextView tv_city;
		}
		
	}
	
	/**
	 * Shows citys in array order, so a grid position equals the index used by the click listener
	 * and by admCodes.
	 */
	private class ChooseCityGridViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return citys.length;
		}

		@Override
		public Object getItem(int position) {
			return citys[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold mViewHold;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseCityActivity.this).inflate(
						R.layout.choose_city_grid_item, null);
				mViewHold = new ViewHold();
				mViewHold.tv_city = (TextView) convertView.findViewById(R.id.choose_city_grid_item_tv_city);
				convertView.setTag(mViewHold);
			}else{
				mViewHold = (ViewHold) convertView.getTag();
			}
			mViewHold.tv_city.setText(citys[position]);
			return convertView;
		}
		
		private class ViewHold{
			public TextView tv_city;
		}
		
	}
	
}
