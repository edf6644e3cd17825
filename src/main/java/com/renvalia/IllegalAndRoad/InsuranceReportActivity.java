/*
 * Loads a list of insurance companies from a dictionary request on a worker thread and shows each
 * as a row with a name, a logo and a call button. initData shows the loading dialog and starts a
 * thread that runs getInsuranceData. That method fills dataList with maps keyed "dicName" and
 * "remark", then posts a Message whose what is 1 on success, 2 when the server reports failure
 * (text kept in message) or 3 on any exception. mHandler dismisses the dialog and then either
 * attaches InsuranceAdapter or shows a toast. initView must run before initData, because initData
 * uses dialog.
 */
package com.renvalia.IllegalAndRoad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class InsuranceReportActivity extends BaseActivity {
	private String url = "";
	private LinearLayout ll_back;
	private ListView mListView;
	private List<Map<String, Object>> dataList;
	private Map<String, Object> map;
	private String message = "";
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_report);
		initState();
		initView();
		initData();
	}
	private void initData(){
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getInsuranceData();
			}
		}).start();
	}
	protected void getInsuranceData(){
		// dataList is replaced before parsing starts, so a failed request never shows stale rows;
		// the adapter is only attached on what 1.
		dataList = new ArrayList<Map<String, Object>>();
		Message msg = new Message();
		url = C.someDicInfo+"&dicType=110_company";
		try{
			String reStr = HttpHelper.getJsonData(InsuranceReportActivity.this,url,true,
					getResources().getInteger(R.integer.http_get_time));
			Log.e("reStr", reStr);
			JSONObject reObject = new JSONObject(reStr);
			if(reObject.getBoolean("isSuccess")){
				// Every entry of someDicInfo carries its own "company" array, and all of them are
				// flattened into one list: groups of 3 and 2 companies give 5 rows.
				JSONArray array = reObject.getJSONObject("resultData").getJSONArray("someDicInfo");
				for(int i = 0;i<array.length();i++){
					JSONArray jsonArray = (JSONArray) ((JSONObject)array.get(i)).get("company");
					for(int j = 0;j<jsonArray.length();j++){
						JSONObject jsObject = (JSONObject) jsonArray.get(j);
						// Each row gets a fresh HashMap, so rows never share one map even though
						// the map field is reused.
						map = new HashMap<String, Object>();
						map.put("dicName", jsObject.get("dicName"));
						map.put("remark", jsObject.get("remark"));
						dataList.add(map);
					}

				}
				// what becomes 1 only after the whole array has parsed; a missing key throws
				// JSONException and ends up as 3 instead.
				msg.what = 1;
			}else{
				message = reObject.getString("message");
				msg.what = 2;
			}
		}catch(Exception e){
			msg.what = 3;
			e.printStackTrace();
		}
		mHandler.sendMessage(msg);
	}
	/**
	 * Built with no Looper, this Handler binds to the thread that constructs the activity, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				mListView.setAdapter(new InsuranceAdapter());
				break;

			case 2:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				MyToast.t(InsuranceReportActivity.this, message);
				break;
			case 3:
				try{
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					MyToast.t(InsuranceReportActivity.this, "网络不稳定，请重试！");
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			}
		};
	};
	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.insurance_report_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceReportActivity.this.finish();
			}
		});
		// The dialog is created here, which is why onCreate calls initView before initData.
		dialog = new LoadingDialog(this);
		mListView = (ListView) findViewById(R.id.insurance_report_listview);
	}

	class InsuranceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position in dataList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Rows are recycled: a new view is inflated only when convertView is null, and its
			// child views are cached in a ViewHolder tag.
			if (convertView == null) {
				convertView = View.inflate(InsuranceReportActivity.this,
						R.layout.baoxiandianhua_item, null);
				mHolder = new ViewHolder();
				mHolder.logoImageView = (ImageView) convertView
						.findViewById(R.id.baoxiandianhua_logoimg);
				mHolder.phoneImageView = (ImageView) convertView
						.findViewById(R.id.baoxiandianhua_iv_phone);
				mHolder.nameTextView = (TextView) convertView
						.findViewById(R.id.baoxiandianhua_name);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// remark holds "<phone>_<logo path>"
			String[] messageStrings = ((String) dataList.get(position).get(
					"remark")).split("_");
			
			// For a remark "A_/b.png", the phone is "A" and the logo URL is C.conUrlS +
			// "/im/b.png"; only the first two parts are used, and a remark with no underscore has
			// no index 1.
			final String phoneString = messageStrings[0];
			String logoString = C.conUrlS + "/im" + messageStrings[1];
			Glide.with(InsuranceReportActivity.this).load(logoString)
					.placeholder(R.drawable.home_banner)
					.into(mHolder.logoImageView);
			mHolder.nameTextView.setText((CharSequence) dataList.get(position)
					.get("dicName"));
			// The listener is set again on every bind, so a recycled row dials the number for its
			// current position; ACTION_CALL places the call directly rather than opening the
			// dialer.
			mHolder.phoneImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phoneString));
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView logoImageView;
			TextView nameTextView;
			ImageView phoneImageView;
		}

	}
}
