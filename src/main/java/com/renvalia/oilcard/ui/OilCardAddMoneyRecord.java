/*
 * Shows a card's recharge records as a list that loads one page at a time. onCreate shows the
 * loading dialog and starts a thread running getData for page 1. getData asks OilcardService for
 * the current page and sends what 1 (rows), 2 (no records) or 5 (error) to mHandler, which updates
 * the list and views on the UI thread. When scrolling stops on the last row, onScrollStateChanged
 * starts another getData if pages remain and no request is running. The fields page, totalPage,
 * isGetData and list are shared between the worker threads and the UI thread.
 */
package com.renvalia.oilcard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OilCardAddMoneyRecord extends BaseActivity implements
		AbsListView.OnScrollListener {
	private ListView listView;
	private LoadingDialog dialog;
	private Recordadapter adapter;
	/**
	 * Set by onScroll to the adapter position of the last visible row, then compared with the last
	 * position in onScrollStateChanged.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * Holds the next page to request. It starts at 1 and is incremented only when a page of rows
	 * arrives (handler case 1).
	 */
	private int page = 1;
	private int totalPage = 1;
	private int totalResult = 0;
	private int showCount = 0;
	private int count = 0;
	public static Activity activity;
	private String message = "";
	/**
	 * Set to true in getData on the worker thread and cleared by every handler case, so a second
	 * scroll cannot start an overlapping load.
	 */
	private boolean isGetData = false;
	private TextView noRecord;
	/**
	 * Backs Recordadapter directly; rows are appended only in handler case 1 on the UI thread.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dialog.isShowing())
					dialog.dismiss();
				// Advancing page before appending makes the next scroll request the following
				// page, e.g. with totalPage 2, page becomes 2 then 3, and page <= totalPage stops
				// further loads.
				page++;
				isGetData = false;
				// msg.obj carries the infoList built in getData.
				list.addAll((List<Map<String, String>>) msg.obj);
				adapter.notifyDataSetChanged();
				noRecord.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				break;
			case 2:
				if (dialog.isShowing())
					dialog.dismiss();
				isGetData = false;
				listView.setVisibility(View.GONE);
				noRecord.setVisibility(View.VISIBLE);
				break;
			case 5:
				if (dialog.isShowing())
					dialog.dismiss();
				isGetData = false;
				// On an error, rows already loaded stay visible; the no-record view appears only
				// when nothing has loaded yet.
				if (list.isEmpty()) {
					listView.setVisibility(View.GONE);
					noRecord.setVisibility(View.VISIBLE);
				}
				MyToast.t(OilCardAddMoneyRecord.this, message);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oilcard_add_money_record);
		adapter = new Recordadapter();
		listView = (ListView) findViewById(R.id.oilcard_add_money_listview);
		listView.setAdapter(adapter);
		dialog = new LoadingDialog(this);
		noRecord = (TextView) findViewById(R.id.oilcard_add_money_no);
		list = new ArrayList<Map<String, String>>();
		listView.setOnScrollListener(this);
		findViewById(R.id.oilcard_add_money_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The first page is requested right away; later pages come only from scrolling.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}).start();
	}

	/**
	 * Runs on a worker thread because getRecordData is a blocking call; the card id comes from the
	 * "cardid" Intent extra.
	 */
	private void getData() {
		isGetData = true;
		Message msg = new Message();
		Map<String, Object> recordResult = OilcardService.getInstance()
				.getRecordData(OilCardAddMoneyRecord.this, mHandler,
						getIntent().getStringExtra("cardid"), page);
		// Code "000" carries rows plus paging totals; String.valueOf lets totalPage and
		// totalResult parse whether the map holds them as numbers or as strings.
		if ("000".equals(recordResult.get("code"))) {// 有数据
			totalPage = Integer.parseInt(String.valueOf(recordResult
					.get("totalPage")));
			totalResult = Integer.parseInt(String.valueOf(recordResult
					.get("totalResult")));
			List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
			infoList = (List<Map<String, String>>) recordResult.get("list");
			// The page's rows are handed to the handler, which appends them and tells the adapter
			// on the UI thread.
			msg.obj = infoList;// 放置充值记录
			Log.i("renvalia", list.toString());
			msg.what = 1;
		} else if ("00000".equals(recordResult.get("code"))) {// 没记录
			message = (String) recordResult.get("message");
			msg.what = 2;
		} else {
			message = (String) recordResult.get("message");
			msg.what = 5;
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Reads the outer list on every call, so notifyDataSetChanged after an append is enough to
	 * show new rows.
	 */
	public class Recordadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parentViewGroup) {
			ViewHold viewHold;
			// A recycled row keeps its ViewHold in the tag, which avoids repeating findViewById
			// for each bind.
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = getLayoutInflater().inflate(
						R.layout.oilcard_add_money_record_item, null);
				viewHold.week = (TextView) convertView
						.findViewById(R.id.oilcard_add_money_itme_week);
				viewHold.date = (TextView) convertView
						.findViewById(R.id.oilcard_add_money_itme_date);
				viewHold.iv = (ImageView) convertView
						.findViewById(R.id.oilcard_add_money_itme_iv);
				viewHold.money = (TextView) convertView
						.findViewById(R.id.oilcard_add_money_itme_money);
				viewHold.itme_hour = (TextView) convertView
						.findViewById(R.id.oilcard_add_money_itme_hour);
				viewHold.numb = (TextView) convertView
						.findViewById(R.id.oilcard_add_money_itme_numb);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// Empty fields fall back to payType 0 and type 1; only payType values 0, 4 and 3 set
			// an icon.
			int payType = 0;
			int type = 1;
			if (!TextUtils.isEmpty(list.get(position).get("pay_type"))) {
				payType = Integer.parseInt(list.get(position).get("pay_type"));
			}
			if (!TextUtils.isEmpty(list.get(position).get("type"))) {
				type = Integer.parseInt(list.get(position).get("type"));
			}
			if (payType == 0) {
				viewHold.iv.setBackgroundResource(R.drawable.allipay__oilcard);
			} else if (payType == 4) {
				viewHold.iv.setBackgroundResource(R.drawable.jianhang_oilcard);

			} else if (payType == 3) {
				viewHold.iv.setBackgroundResource(R.drawable.weixin_seventy_two);
			}
			// recharge_time is cut at fixed positions: characters 0–3 become the year with "年",
			// 5–9 the month and day, and 11 to the end the time.
			String applyTime = list.get(position).get("recharge_time");
			viewHold.week.setText(applyTime.substring(0, 4) + "年");
			viewHold.date.setText(applyTime.substring(5, 10));
			viewHold.itme_hour.setText(applyTime.substring(11,
					applyTime.length()));
			// Type 1 rows show the amount and the points earned; other types show recharge_money
			// both as the amount and in the detail line.
			if (type == 1) {// 显示金额和积分
				viewHold.money.setText("¥" + list.get(position).get("money"));
				viewHold.numb.setText(list.get(position).get("integral")
						+ "积分-" + list.get(position).get("sinopec_card_id"));
			} else {
				viewHold.money.setText("¥"
						+ list.get(position).get("recharge_money"));
				viewHold.numb.setText(list.get(position).get("recharge_money")
						+ "元-" + list.get(position).get("sinopec_card_id"));
			}
			return convertView;
		}

		public class ViewHold {
			private TextView week;
			private TextView date;
			private ImageView iv;
			private TextView money;
			private TextView itme_hour;
			private TextView numb;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 rows lastIndex is 9, so a load starts only when onScroll last reported row 9 as
		// the bottom visible row.
		int lastIndex = adapter.getCount() - 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex && page <= totalPage
				&& !isGetData) {
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			}).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, a first visible row of 5 with 5 rows visible gives 5 + 5 - 1 = 9 as the
		// last visible position.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
