/*
 * Shows a list of violation records and a total amount, both passed in as Intent string extras.
 * onCreate sets the layout, then initView looks up the views and sets the back button, and only
 * then does initData fill them, so that order must hold: initData writes to views that initView
 * found. initData parses a JSON array into vehList, a list of string maps, and the inner adapter
 * reads that same list for its row count and for every row it draws.
 */
package com.renvalia.carFile.violation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多违章信息
 */
public class MoreCarViolationActivity extends BaseActivity{

	private LinearLayout ll_back;
	private MyListView myLitview;
	
	private ViolationListAdapter adapter;
	private String violationListData = "";
	/**
	 * Row data shared with ViolationListAdapter; each map holds the six string values under the
	 * keys wfsj, wfxw, wfdz, kf, cfje and znj, copied from one JSON object.
	 */
	private List<Map<String, String>> vehList = new ArrayList<Map<String, String>>();
	private String allMoney = "";
	private TextView tv_violation_num;
	private TextView tv_priceMoney1;
	private TextView tv_priceMoney2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_more_car_violation);
		initState();
		
		initView();
		initData();
	}

	/**
	 * 
	 * 函数功能:初始化Data
	 */
	private void initData() {
		// The amount stays text; it is only split for display and never parsed as a number.
		allMoney = getIntent().getStringExtra("allMoney");//罚金
		// Splits the amount at its first decimal point into two views: "125.5" shows "125." and
		// "5", while "200" with no point shows "200." and "00".
		if(allMoney.contains(".")){
			tv_priceMoney1.setText(allMoney.split("\\.")[0] + ".");
			tv_priceMoney2.setText(allMoney.split("\\.")[1]);
		}else{
			tv_priceMoney1.setText(allMoney + ".");
			tv_priceMoney2.setText("00");
		}
		// The list arrives as a JSON array string; if it fails to parse, or any object lacks one
		// of the six keys, the JSONException is only printed, the count text is left unset and no
		// adapter is attached.
		violationListData = getIntent().getStringExtra("violationList");
		
		
		try {
			JSONArray jsonArray = new JSONArray(violationListData);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i) ;
				Map<String, String> violationListMap = new HashMap<String, String>() ;
				violationListMap.put("wfsj", jsonObject.getString("wfsj")) ;
				violationListMap.put("wfxw", jsonObject.getString("wfxw")) ;
				violationListMap.put("wfdz", jsonObject.getString("wfdz")) ;
				violationListMap.put("kf", jsonObject.getString("kf")) ;
				violationListMap.put("cfje", jsonObject.getString("cfje")) ;
				violationListMap.put("znj", jsonObject.getString("znj")) ;
				vehList.add(violationListMap) ;
			}
			// The count shown is the array length, which equals the size of vehList once the loop
			// has finished.
			tv_violation_num.setText(jsonArray.length()+ "");
			// The adapter is created only after vehList is filled; it keeps no list of its own and
			// reads the activity's list on every call.
			adapter = new ViolationListAdapter(this);
			myLitview.setAdapter(adapter) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 函数功能:初始化view
	 */
	
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.more_violation_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		myLitview = (MyListView) findViewById(R.id.more_violation_list);
		tv_violation_num = (TextView) findViewById(R.id.more_violation_num);
		tv_priceMoney1 = (TextView) findViewById(R.id.more_violation_priceMoney1);
		tv_priceMoney2 = (TextView) findViewById(R.id.more_violation_priceMoney2);
	}
	
	/**
	 * Adapter over the outer activity's vehList; each item id is simply its position.
	 */
	class ViolationListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		@SuppressWarnings("unused")
		private Context context;

		/**
		 * 构造函数
		 */
		public ViolationListAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return vehList.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			// Returns the row's map itself, the same object the list holds, not a copy.
			return vehList.get(position);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final ViewHolder mViewHolder;

			// A new row is inflated and its six text views are looked up once into a ViewHolder
			// kept as the view's tag; a recycled convertView gets its holder back from the tag and
			// skips those lookups.
			if (convertView == null) {
				// Inflated with a null parent, so the item layout's root is not given layout
				// parameters from the list.
				convertView = inflater.inflate(R.layout.more_violation_list_item, null);
				mViewHolder = new ViewHolder();

				mViewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.violation_list_item_date);
				mViewHolder.tv_action = (TextView) convertView
						.findViewById(R.id.violation_list_item_action);
				mViewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.violation_list_item_address);
				mViewHolder.tv_koufen = (TextView) convertView
						.findViewById(R.id.violation_list_item_koufen);
				mViewHolder.tv_fajin = (TextView) convertView.findViewById(R.id.violation_list_item_fajin);
				mViewHolder.tv_zhinajin = (TextView) convertView.findViewById(R.id.violation_list_item_zhinajin);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			
			// Every text is set on each call, because a recycled row still shows the values of the
			// position it last displayed.
			mViewHolder.tv_time.setText(vehList.get(position).get("wfsj"));
			mViewHolder.tv_action.setText(vehList.get(position).get("wfxw"));
			mViewHolder.tv_address.setText(vehList.get(position).get("wfdz"));
			mViewHolder.tv_koufen.setText("扣分: "+ vehList.get(position).get("kf"));
			mViewHolder.tv_fajin.setText("罚金: "+ vehList.get(position).get("cfje"));
			mViewHolder.tv_zhinajin.setText("滞纳金: "+ vehList.get(position).get("znj"));
						
			return convertView;
		}

		/**
		 * Caches one row's text views so binding a recycled row needs no findViewById calls.
		 */
		private class ViewHolder {
			TextView tv_time;
			TextView tv_action;
			TextView tv_address;
			TextView tv_koufen;
			TextView tv_fajin;
			TextView tv_zhinajin;
		}

	}
	
}
