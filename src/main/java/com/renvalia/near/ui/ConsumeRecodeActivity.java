/*
 * Shows one month of consumption records for the stored card holder. onCreate finds the views,
 * sets serchTime to the current year and month, and requests that month. From the response, the
 * first resultData entry fills the header date and total, and its consumeDetailBOs become maps in
 * consumRecordList, which ConsumRecordAdapter reads directly. Picking a month in the time picker
 * runs setDate, which rebuilds serchTime, clears the list and requests again. The list is
 * therefore shared state that must be cleared before each reload.
 */
package com.renvalia.near.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.ui.OilBagActivity;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录
 */
public class ConsumeRecodeActivity extends BaseActivity {

	private LinearLayout ll_back, ll_rili, ll_data, ll_nodata, ll_lookoilbag;
	private TextView tv_consum_date, tv_consum_money;
	private MyListView myListView;
	private ConsumRecordAdapter adapter;
	/**
	 * Rows shown by the adapter, each holding payMoney and storeName strings; the response handler
	 * fills it, and only setDate clears it before a new request.
	 */
	private List<Map<String, String>> consumRecordList = new ArrayList<>();
	private TimePickerView pvTime;
	private Time time;
	private int nowYear, nowMonth, year, month;
	/**
	 * serchTime is the yyyy-MM month sent with each request; monthStr is its two-digit month part.
	 */
	private String serchTime = "", monthStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_recode);
		initState();
		initView();
		// initView must run first: it sets serchTime and finds the views that the response handler
		// writes to.
		initConsumRecord();
	}

	/**
	 * Requests records for the memberId read from the cardid entry and the current serchTime, then
	 * fills the header and list or shows the empty layout.
	 */
	private void initConsumRecord() {
		String url = C.consumRecordList + "memberId="
				+ MySharedData.sharedata_ReadString(this, "cardid")
				+ "&serchTime=" + serchTime;
		try {
			MyHttpUtils.getInstance().get(this, false, false, url, null,
					new MyHttpUtils.XCallBack() {

						@Override
						public void onResponse(String result) {
							JSONObject jsonObject = JSON.parseObject(result);
							if (jsonObject.getBoolean("isSuccess")) {
								JSONArray result_array = jsonObject
										.getJSONArray("resultData");
								// Only the first element of resultData is read; an empty array and
								// a failed response both switch to the no-data layout.
								if (result_array.size() != 0) {
									JSONObject result_object = result_array
											.getJSONObject(0);
									ll_data.setVisibility(View.VISIBLE);
									ll_nodata.setVisibility(View.GONE);
									tv_consum_date.setText(result_object
											.getString("payTime"));
									tv_consum_money.setText("消费:  ¥ "
											+ result_object
													.getString("payMoneyTotal"));
									JSONArray array = result_object
											.getJSONArray("consumeDetailBOs");
									for (int i = 0; i < array.size(); i++) {
										JSONObject consum_object = array
												.getJSONObject(i);
										Map<String, String> consumRecordMap = new HashMap<String, String>();
										// payMoney is read as a double and turned back into text,
										// so 12.5 shows as "12.5" and 12 as "12.0".
										consumRecordMap.put("payMoney",
												consum_object
														.getDouble("payMoney")
														+ "");
										consumRecordMap.put("storeName",
												consum_object
														.getString("storeName"));
										consumRecordList
												.add(consumRecordMap);
									}
									// A new adapter is set after every load rather than notifying
									// the old one; it reads consumRecordList directly.
									adapter = new ConsumRecordAdapter(
											ConsumeRecodeActivity.this);
									myListView.setAdapter(adapter);
								} else {
									ll_data.setVisibility(View.GONE);
									ll_nodata.setVisibility(View.VISIBLE);
								}

							} else {
								ll_data.setVisibility(View.GONE);
								ll_nodata.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onFail(String result) {

						}
					});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.cousum_recrod_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ll_rili = (LinearLayout) findViewById(R.id.consum_record_rili);
		ll_rili.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pvTime.show();
			}
		});
		ll_data = (LinearLayout) findViewById(R.id.consum_record_data);
		ll_nodata = (LinearLayout) findViewById(R.id.consum_record_nodata);
		ll_lookoilbag = (LinearLayout) findViewById(R.id.consum_record_look_oilbag);
		ll_lookoilbag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConsumeRecodeActivity.this,
						OilBagActivity.class);
				startActivity(intent);
			}
		});
		tv_consum_date = (TextView) findViewById(R.id.consum_record_consumDate);
		tv_consum_money = (TextView) findViewById(R.id.consum_record_consumMoney);
		myListView = (MyListView) findViewById(R.id.consum_record_mylist);

		// android.text.format.Time counts months from 0, hence the +1; for example month 2 becomes
		// 3 and is padded to "03", so serchTime ends in "-03".
		time = new Time();
		time.setToNow();
		nowYear = time.year;
		nowMonth = time.month;
		nowMonth += 1;
		if (nowMonth < 10) {
			monthStr = "0" + nowMonth;
		} else {
			monthStr = "" + nowMonth;
		}
		serchTime = nowYear + "-" + monthStr;

		// The picker offers only years and months, from 40 years before the current year up to the
		// current year, and it passes the chosen date to setDate.
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
		Calendar calendar = Calendar.getInstance();
		// 控制时间范围
		pvTime.setRange(calendar.get(Calendar.YEAR) - 40,
				calendar.get(Calendar.YEAR));
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				setDate(date);
			}
		});

	}

	/**
	 * 选择时间后，计算查询日期，并执行请求
	 * 
	 * @param date
	 */
	private void setDate(Date date) {

		// Formats the chosen date as yyyy-MM and rejects any moment later than now with a toast,
		// leaving serchTime unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		// 获取当前日期
		Date date2 = new Date();
		sdf.format(date2);
		String dates = sdf.format(date);
		if (date.getTime() > date2.getTime()) {
			MyToast.t(ConsumeRecodeActivity.this, "日期选择有误,不能超过当前日期");
		} else {
			// The yyyy-MM text is split into its year and month parts, which are parsed back to
			// numbers.
			String[] times = dates.split("-");
			year = Integer.parseInt(times[0]);
			month = Integer.parseInt(times[1]) + 1;
			if (month == 0) {
				year--;
				month = 12;
			}
			if (month == 13) {
				year++;
				month = 1;
			}

			// Months below 10 get a leading zero so serchTime keeps the yyyy-MM shape of the
			// initial request.
			if (month < 10) {
				monthStr = "0" + month;
			} else {
				monthStr = "" + month;
			}
			serchTime = year + "-" + monthStr;
			// Clearing first is required because the response handler only appends; without it the
			// new month's rows would follow the old ones.
			consumRecordList.clear();
			initConsumRecord();
		}
	}

	/**
	 * Binds consumRecordList to rows of consume_list_item_xml and reuses each inflated row through
	 * a ViewHolder stored as the view's tag.
	 */
	class ConsumRecordAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public ConsumRecordAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return consumRecordList.size();
		}

		@Override
		public Object getItem(int position) {
			return consumRecordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// A new row is inflated once and its two TextViews are cached in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.consume_list_item_xml, null);
				mViewHolder = new ViewHolder();
				mViewHolder.tv_shopName = (TextView) convertView
						.findViewById(R.id.consum_record_shop_name);
				mViewHolder.tv_consumMoney = (TextView) convertView
						.findViewById(R.id.consum_record_consum_money);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.tv_shopName.setText(consumRecordList.get(position).get(
					"storeName"));
			// The amount gets a yuan prefix, so a payMoney of "12.0" shows as "¥ 12.0".
			mViewHolder.tv_consumMoney.setText("¥ "
					+ consumRecordList.get(position).get("payMoney"));
			return convertView;
		}

		class ViewHolder {
			private TextView tv_shopName, tv_consumMoney;
		}
	}
}
