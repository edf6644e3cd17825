/*
 * Lists violation records received as a JSON array string in the notLinePayData extra, or shows an
 * empty-state layout instead when that extra is null, empty or exactly "[]". onCreate sets the
 * layout, then initView finds the views and sets the click handlers, then initData parses and
 * fills; initData relies on views found in initView. Parsed records go into noLineVehList, which
 * NotOnLinePayAdapter reads for its count and rows, hiding the divider under the last row. A
 * separate button opens NearPoiActivity with business_type set to 1.
 */
package com.renvalia.carFile.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyOilScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不支持在线缴费的违章信息列表
 */
public class NotOnlinePaymentViolationActivity extends BaseActivity{

	private LinearLayout ll_back;
	/**
	 * Button that opens NearPoiActivity; it is wired in initView.
	 */
	private LinearLayout ll_look_auto;
	private MyOilScrollView myOilScrollView;
	private MyListView myListView;
	private NotOnLinePayAdapter adapter;
	private String notLinePayData = "";
	/**
	 * Row data shared with NotOnLinePayAdapter; each map holds the strings under wfsj, wfxw, wfdz,
	 * kf, cfje and znj taken from one JSON object.
	 */
	private List<Map<String, String>> noLineVehList = new ArrayList<Map<String, String>>();
	private LinearLayout ll_noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_not_online_payment_violation);
		initState();
		
		initView();
		initData();
	}

	/**
	 * 
	 * 函数功能:初始化Data
	 */
	private void initData() {
		
		notLinePayData = getIntent().getStringExtra("notLinePayData");
		// Only the exact text "[]" counts as empty besides null and ""; an empty array written as
		// "[ ]" reaches the else branch, parses to zero rows and shows an empty list inside the
		// scroll view rather than the no-data layout.
		if ( TextUtils.isEmpty(notLinePayData)  ||  "[]".equals(notLinePayData) ) {
			myOilScrollView.setVisibility(View.GONE);
			ll_noData.setVisibility(View.VISIBLE);
		} else {
			
			// Visibility is switched before parsing, so the scroll view stays shown even if
			// parsing then fails.
			myOilScrollView.setVisibility(View.VISIBLE);
			ll_noData.setVisibility(View.GONE);
			// On a JSONException, from malformed text or an object missing one of the six keys,
			// the exception is only printed and no adapter is attached; rows added before the
			// failure remain in the list but are never shown.
			try {
				JSONArray jsonArray = new JSONArray(notLinePayData);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i) ;
					Map<String, String> noLinePayMap = new HashMap<String, String>() ;
					noLinePayMap.put("wfsj", jsonObject.getString("wfsj")) ;
					noLinePayMap.put("wfxw", jsonObject.getString("wfxw")) ;
					noLinePayMap.put("wfdz", jsonObject.getString("wfdz")) ;
					noLinePayMap.put("kf", jsonObject.getString("kf")) ;
					noLinePayMap.put("cfje", jsonObject.getString("cfje")) ;
					noLinePayMap.put("znj", jsonObject.getString("znj")) ;
					noLineVehList.add(noLinePayMap) ;
				}
				// Attached only after the list is full; the adapter reads noLineVehList directly
				// rather than a copy.
				adapter = new NotOnLinePayAdapter(this);
				myListView.setAdapter(adapter) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * 
	 * 函数功能:初始化view
	 */
	
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.not_line_pay_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ll_look_auto = (LinearLayout) findViewById(R.id.not_line_pay_lookauto);
		ll_look_auto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mapIntent = new Intent(NotOnlinePaymentViolationActivity.this, NearPoiActivity.class) ;
				// Passes the integer 1 under business_type; what that value selects is up to
				// NearPoiActivity.
				mapIntent.putExtra("business_type", 1);  
				startActivity(mapIntent); 
			}
		});
		
		myOilScrollView = (MyOilScrollView) findViewById(R.id.not_line_pay_msv);
		myListView = (MyListView) findViewById(R.id.not_line_pay_listview);
		
		ll_noData = (LinearLayout) findViewById(R.id.not_line_pay_no_data);
	}
	
	/**
	 * Adapter over the outer activity's noLineVehList; each item id is simply its position.
	 */
	class NotOnLinePayAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		@SuppressWarnings("unused")
		private Context context;

		/**
		 * 构造函数
		 */
		public NotOnLinePayAdapter(Context context) {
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
			return noLineVehList.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return noLineVehList.get(position);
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

			// A new row is inflated and its six text views plus the divider view are looked up
			// once into a ViewHolder stored as the tag; a recycled row takes its holder back from
			// the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.not_online_pay_list_item, null);
				mViewHolder = new ViewHolder();

				mViewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.not_line_pay_list_item_time);
				mViewHolder.tv_action = (TextView) convertView
						.findViewById(R.id.not_line_pay_list_item_action);
				mViewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.not_line_pay_list_item_address);
				mViewHolder.tv_koufen = (TextView) convertView
						.findViewById(R.id.not_line_pay_list_item_koufen);
				mViewHolder.tv_fajin = (TextView) convertView.findViewById(R.id.not_line_pay_list_item_fajin);
				mViewHolder.tv_zhiliujin = (TextView) convertView.findViewById(R.id.not_line_pay_list_item_zhiliujin);
				mViewHolder.view_line = (View) convertView.findViewById(R.id.not_line_pay_list_item_view_line);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The divider is hidden only on the last row; both branches are needed because a
			// recycled row that was last may come back at another position. With 3 records,
			// positions 0 and 1 show the line and position 2 hides it.
			if (position == noLineVehList.size()-1) {
				mViewHolder.view_line.setVisibility(View.GONE);
			} else {
				mViewHolder.view_line.setVisibility(View.VISIBLE);
			}
			
			mViewHolder.tv_time.setText(noLineVehList.get(position).get("wfsj"));
			mViewHolder.tv_action.setText(noLineVehList.get(position).get("wfxw"));
			mViewHolder.tv_address.setText(noLineVehList.get(position).get("wfdz"));
			mViewHolder.tv_koufen.setText("扣分: "+ noLineVehList.get(position).get("kf"));
			// Unlike MoreCarViolationActivity, the fine and late fee here are prefixed with the ¥
			// sign and a space.
			mViewHolder.tv_fajin.setText("罚金: ¥ "+ noLineVehList.get(position).get("cfje"));
			mViewHolder.tv_zhiliujin.setText("滞纳金: ¥ "+ noLineVehList.get(position).get("znj"));
						
			return convertView;
		}

		/**
		 * Caches one row's views, including the divider whose visibility depends on the row's
		 * position.
		 */
		private class ViewHolder {
			TextView tv_time;
			TextView tv_action;
			TextView tv_address;
			TextView tv_koufen;
			TextView tv_fajin;
			TextView tv_zhiliujin;
			View view_line;
		}

	}
	
}
