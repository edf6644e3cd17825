/*
 * Shows one month's spending: the total, the back-oil rate and the list of payments. The month is
 * today's on start or comes from the date picker. Each change calls getData, which clears list and
 * infoMap, shows the loading dialog and runs getPayMoney on a background thread. getPayMoney fills
 * list (shared with ShoppingPayRecordAdapter) and infoMap, then posts what 1, 2 or 3 to mHandler,
 * which updates the views, shows the error toast or re-posts the login. A login answer of 16 runs
 * getData again.
 */
package com.renvalia.shop.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerDb;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.pickTime.view.TimePickerView;
import com.renvalia.publics.pickTime.view.TimePickerView.OnTimeSelectListener;
import com.renvalia.publics.pickTime.view.TimePickerView.Type;
import com.renvalia.shop.adapter.ShoppingPayRecordAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingPayRecord extends BaseActivity {
	private ShoppingPayRecordAdapter adapter;
	private TimePickerView pvTime;
	private ListView listView;
	private Dialog dialog;
	private String errorStr = "";
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Holds monthConsumeMoney and backOil from the first consumeCount entry of the last reply.
	 */
	private Map<String, String> infoMap = new HashMap<String, String>();
	private boolean isGetData = false;
	private TextView pay_records_month, pay_records_totleMoney,
			pay_records_fanyou, pay_records_year;
	/**
	 * Year as four digits and month as two zero-padded digits, both cut from a yyyy-MM-dd string;
	 * together they form queryDate.
	 */
	private String year, month;
	private LinearLayout noDataHint,pay_records_month_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_pay_money_records);
		pay_records_month_ll = (LinearLayout) findViewById(R.id.pay_record_month_ll);
		pay_records_month = (TextView) findViewById(R.id.pay_record_month);
		pay_records_year = (TextView) findViewById(R.id.pay_record_year);
		pay_records_totleMoney = (TextView) findViewById(R.id.pay_record_sales);
		pay_records_fanyou = (TextView) findViewById(R.id.pay_record_income);
		findViewById(R.id.back1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingPayRecord.this.finish();
			}
		});
		// 选择月份
		pay_records_month_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				pvTime.show();
			}
		});
		// Must run before the first getData, which reads year and month to build the query.
		setDate();
		pvTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);
		Calendar calendar = Calendar.getInstance();
		// Years from ten before the current one up to the current one can be picked; the picker
		// includes the day, but only year and month are kept.
		pvTime.setRange(calendar.get(Calendar.YEAR) - 10,
				calendar.get(Calendar.YEAR));
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				setDate(date);
				// BrokerDb.oldTime is cleared on each new month and again in onDestroy.
				BrokerDb.oldTime = "";
				getData();
			}
		});

		dialog = new LoadingDialog(this);
		noDataHint = (LinearLayout) findViewById(R.id.pay_record_no_data);
		listView = (ListView) findViewById(R.id.pay_record_lv);
		adapter = new ShoppingPayRecordAdapter(this, list);
		listView.setAdapter(adapter);
		getData();
	}

	@Override
	protected void onDestroy() {
		BrokerDb.oldTime = "";
		super.onDestroy();
	}

	private void setDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dates = sdf.format(date);
		year = dates.split("-")[0];
		// The pattern zero-pads, so a date in March gives month "03" and the query reads YYYY-03.
		month = dates.split("-")[1];
		pay_records_year.setText(year);
		pay_records_month.setText(month);
	}

	private void setDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		year = date.split("-")[0];
		month = date.split("-")[1];
		pay_records_year.setText(year);
		pay_records_month.setText(month);
	}

	private void getData() {
		dialog.show();
		isGetData = true;
		// Cleared on the UI thread before the worker refills them, so the previous month's rows
		// are gone even if the request fails.
		list.clear();
		infoMap.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPayMoney();
			}
		}).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				pay_records_totleMoney
						.setText(infoMap.get("monthConsumeMoney"));
				// A missing backOil or the text "null" shows as ¥0/L; any other value shows as ¥,
				// the value, then /L.
				if (infoMap.get("backOil") == null
						|| "null".equals(infoMap.get("backOil")))
					pay_records_fanyou.setText("\u00a50/L");
				else
					pay_records_fanyou.setText("\u00a5" + infoMap.get("backOil")
							+ "/L");
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					noDataHint.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					noDataHint.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
				isGetData = false;
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				listView.setVisibility(View.GONE);
				noDataHint.setVisibility(View.VISIBLE);
				MyToast.t(ShoppingPayRecord.this, errorStr);
				isGetData = false;
				break;
			case 3:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// The records are asked again when the login answers 16 (logged in); a failed
				// login (17) asks nothing.
				LoginPostData.rePostData(ShoppingPayRecord.this, mHandler);
				break;
			case 16:
				getData();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Formats a date as year and month only, yyyy-MM.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(date);
	}

	private void getPayMoney() {
		String url = C.getConsumeBackOilByDate;
		// The query appends type=1 and queryDate=year-month straight onto
		// C.getConsumeBackOilByDate.
		url += "type=1" + "&queryDate=" + year + "-" + month;
		Message msg = new Message();
		try {
			String reStr = HttpHelper.getJsonData(ShoppingPayRecord.this, url,
					true, getResources().getInteger(R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			if ("0000".equals(reObject.get("code"))) {// 获取成功
				JSONArray reArray = reObject.getJSONArray("consumeCount");
				// Only the first consumeCount entry is read; an empty array counts as a failure
				// with a fixed message.
				if (reArray.length() > 0) {
					JSONObject object = reArray.getJSONObject(0);
					infoMap.put("monthConsumeMoney",
							object.getString("monthConsumeMoney"));
					infoMap.put("backOil", object.getString("backOil"));
					JSONArray array = object.getJSONArray("consumeRecord");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object2 = array.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("consumeMoney",
								object2.getString("consumeMoney"));
						map.put("consumeTime",
								object2.getString("consumeTime"));
						list.add(map);
					}
					msg.what = 1;
				} else {
					errorStr = "获取数据失败";
					msg.what = 2;
				}
			} else if("002".equals(reObject.get("code"))){
				errorStr = reObject.getString("message");
				// what 3 logs in again.
				msg.what = 3;
			} else {
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorStr = getResources().getString(R.string.toast_error);
			msg.what = 2;
		}
		mHandler.sendMessage(msg);
	}
}
