/*
 * Loads the site notifications once when the screen is created and shows them in a simple list.
 * getData runs on a worker thread, fills listData from the JSON reply and posts a Message whose
 * what code tells mHandler on the main thread to build the adapter, show the server's error text,
 * or do nothing. The fields jsonArrayCount and errorStr carry the results from the worker to the
 * handler.
 */
package com.renvalia.center.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知信息
 */
public class SystemNotificationActivity extends BaseActivity {
	private ListView listView;
	// 加载对话框
	private LoadingDialog dialog;

	private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	public LinearLayout ll_my_message_notifi_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_system_notification);

		listView = (ListView) findViewById(R.id.lv_system_notification);
		ll_my_message_notifi_back = (LinearLayout) findViewById(R.id.ll_my_message_notifi_back);
		ll_my_message_notifi_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog = new LoadingDialog(SystemNotificationActivity.this);

		/**
		 * 获取接口请求数据
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}).start();
	}

	/**
	 * Set by the worker before it posts what=1 and read by the handler to choose between a toast
	 * and the list.
	 */
	public int jsonArrayCount;

	private void getData() {

		listData.clear();
		String url = C.systemNotification;
		// Appends msgtype=3 to the base URL as one more query parameter.
		url = url + "&" + "msgtype" + "=" +3;

		// A fresh Message keeps what at 0 unless a known code is parsed, so an exception or any
		// other code reaches the default branch and nothing is shown.
		Message msg = new Message();

		try {
			String reStr = HttpHelper
					.getJsonData(
							SystemNotificationActivity.this,
							url,
							true,
							getResources().getInteger(
									R.integer.http_get_time_shop));
			JSONObject reObject = new JSONObject(reStr);
			// Only code 000 is turned into rows; code 001 supplies a message for a toast.
			if ("000".equals(reObject.getString("code"))) {
				Log.i("sysMessage", reObject.toString());
				JSONArray jsonArray = reObject.getJSONArray("siteMsgs");
				// Stored so the handler can tell an empty reply from a filled one.
				jsonArrayCount = jsonArray.length();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("msgid", jsonObject.getString("msgid"));
					map1.put("msgcontent", jsonObject.getString("msgcontent"));
					map1.put("publicdate", jsonObject.getString("publicdate"));
					map1.put("msgtitle", jsonObject.getString("msgtitle"));
					map1.put("messagetype", jsonObject.getString("messagetype"));
					listData.add(map1);
				}
				msg.what = 1;
			} else if ("001".equals(reObject.getString("code"))) {
				errorStr = reObject.getString("message");
				msg.what = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on every path, including after an exception, so the handler gets a message for
		// each load.
		mHandler.sendMessage(msg);
	}

	public String errorStr = "";
	public LvAdapter adapter;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can update views with results posted by the worker.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:
				// With no rows the adapter is not set and the loading dialog is left as it is;
				// only a non-empty reply dismisses it.
				if (jsonArrayCount == 0) {
					MyToast.t(SystemNotificationActivity.this, "暂无通知消息！");
				} else {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					// The adapter holds a reference to listData itself, not a copy, so it shows
					// the rows the worker put there.
					adapter = new LvAdapter(listData);
					listView.setAdapter(adapter);
				}

				break;
			case 2:
				MyToast.t(SystemNotificationActivity.this, errorStr);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private class LvAdapter extends BaseAdapter {
		private List<Map<String, String>> listData;

		public LvAdapter(List<Map<String, String>> listData) {
			this.listData = listData;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {

			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// Rows are inflated only when no recycled view is passed in; a recycled view carries
			// its ViewHold in its tag, so findViewById runs once per created row.
			if (convertView == null) {

				convertView = LayoutInflater.from(
						SystemNotificationActivity.this).inflate(
						R.layout.system_notification_item, null);
				viewHold = new ViewHold();
				viewHold.tv_system_notifi_time = (TextView) convertView
						.findViewById(R.id.tv_system_notifi_time);
				viewHold.tv_system_notifi_title = (TextView) convertView
						.findViewById(R.id.tv_system_notifi_title);
				viewHold.tv_system_notifi_content = (TextView) convertView
						.findViewById(R.id.tv_system_notifi_content);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			// Each row map comes from getData, which puts publicdate, msgtitle and msgcontent for
			// every item, so these lookups find a value.
			viewHold.tv_system_notifi_time.setText(listData.get(position)
					.get("publicdate").toString());
			viewHold.tv_system_notifi_title.setText(listData.get(position)
					.get("msgtitle").toString());
			viewHold.tv_system_notifi_content.setText(listData.get(position)
					.get("msgcontent").toString());

			return convertView;
		}

		private class ViewHold {
			public TextView tv_system_notifi_time;
			public TextView tv_system_notifi_title;
			public TextView tv_system_notifi_content;
		}

	}
}
