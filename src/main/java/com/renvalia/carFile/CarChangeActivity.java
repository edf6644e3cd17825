/*
 * Shows the user's bound cars from a JSON array passed in the launch intent. The user can mark one
 * as default, edit, delete or pick a car, and can add a car while fewer than three are bound.
 * getData turns the array into string maps in listData, which the inner adapter renders. Row
 * buttons either start AddBusActivity or run setDefalut or delete on a new thread. Those workers
 * post a message code to mHandler, which updates num or listData on the main thread and redraws.
 * Picking a completed row ends the screen with result code 1 and the row index, and a CAR_REFRESH
 * broadcast also closes the screen.
 */
package com.renvalia.carFile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.carFile.service.CarService;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆界面
 */

public class CarChangeActivity extends BaseActivity implements OnClickListener {
	private CarChangeAdapter adapter;
	private LinearLayout back;
	private TextView change_add;
	private ListView lv;
	private List<Map<String, String>> listData;
	/**
	 * Index of the row drawn as default; getView compares it against each position, so only that
	 * row shows the checked icon.
	 */
	private int num = 0;// 选中的条目

	private LoadingDialog dialog;
	//车辆信息
	private String carNum = "";//车牌号
	private String vehType = "";//号牌种类
	private String brand = "";//品牌
	private String vehSerial = "";//序列号
	private String driveKm = "";// 当前公里数

	private String regDate = "";//注册日期

	//公用
	private String resultMessage = "";
	private String vehBindId = "";
	/**
	 * Row that setDefalut is trying to make default; handler case 1 copies it into num only after
	 * the server accepts, so a failed request leaves the old default marked.
	 */
	private int dexNum = -1;

	/**
	 * Network calls run on worker threads and report here by message code: 1/2 set-default
	 * success/failure, 20/21 delete success/failure. The text to show travels in the shared field
	 * resultMessage, not in the message.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					MyToast.t(CarChangeActivity.this, resultMessage);
					num = dexNum;
					adapter.notifyDataSetChanged();
					break;
				case 2:
					MyToast.t(CarChangeActivity.this, resultMessage);
					break;
				// The deleted row, which travels in obj, is removed from listData and the list is
				// redrawn.
				case 20:
					MyToast.t(CarChangeActivity.this, "删除成功");
					// List.remove(Object) matches by map equality, so the first row with identical
					// contents is the one removed.
					listData.remove(msg.obj);
					adapter.notifyDataSetChanged();
					break;
				case 21:
					MyToast.t(CarChangeActivity.this,resultMessage);
					break;
			}
		}

	};
	private String CAR_REFRESH = "CAR_REFRESH";
	/**
	 * Any broadcast with the CAR_REFRESH action simply closes this screen.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			CarChangeActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index of the current default car, taken from the caller; 0 when the extra is absent.
		num = getIntent().getIntExtra("num", 0);
		setContentView(R.layout.activity_carfile_change);
		initView();
		// Paired with unregisterReceiver in onDestroy; the receiver is registered for the
		// activity's whole lifetime.
		registerBoradcastReceiver();

	}

	private void initView() {
		dialog = new LoadingDialog(this);
		listData = new ArrayList<Map<String, String>>();
		back = (LinearLayout) findViewById(R.id.car_file_change_back);
		change_add = (TextView) findViewById(R.id.car_file_change_add);

		lv = (ListView) findViewById(R.id.car_file_change_lv);
		adapter = new CarChangeAdapter(this);
		lv.setAdapter(adapter);

		back.setOnClickListener(this);
		change_add.setOnClickListener(this);

		getData();
	}

	/**
	 * Reparses the launch extra each call, so onRestart rebuilds the list from the same array the
	 * screen was opened with.
	 */
	private void getData() {
		String vehbindinfo = getIntent().getStringExtra("vehbindinfo");
		try {
			JSONArray array = new JSONArray(vehbindinfo);
			// An empty array skips the clear, leaving listData as it was.
			if (array.length() > 0) {
				listData.clear();
				// Any missing key makes getString throw, ending the loop; rows added before that
				// stay in the list.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("imgUrl", object.getString("imgUrl"));
					map.put("model", object.getString("model"));
					map.put("year", object.getString("year"));
					// Server keys are renamed here (bindId, hphm, nowCity, driveKm, clsbh, hpzl
					// become vehBindId, carNum, city, km, vehSerial, vehType); the rest of the
					// class reads only the new names.
					map.put("vehBindId", object.getString("bindId"));
					map.put("carNum", object.getString("hphm"));
					map.put("regDate", object.getString("regDate"));
					map.put("city",object.getString("nowCity"));
					map.put("km",object.getString("driveKm"));

					map.put("brand",object.getString("brand"));
					map.put("vehSerial",object.getString("clsbh"));
					map.put("vehType",object.getString("hpzl"));
					// Example: brandName "Audi" and model "A4" give cartype "Audi A4".
					map.put("cartype",object.getString("brandName")+" "+object.getString("model"));

					listData.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_file_change_back:
			finish();
			break;
		case R.id.car_file_change_add:// 添加

			// With three or more rows bound, only the toast appears and no add screen opens.
			if (listData.size() >= 3) {
				MyToast.t(this, "最多可绑定三辆车");
				return;
			}
			Intent intent=new Intent(this,AddBusActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * Renders listData directly, so every change to the list must be followed by
	 * notifyDataSetChanged on the main thread.
	 */
	class CarChangeAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		public CarChangeAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold viewHold;
			// Views are inflated once per recycled row; the ViewHold in the tag saves repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_carfile_change_item, null);
				viewHold = new ViewHold();
				viewHold.car_img_iv = (ImageView) convertView.findViewById(R.id.carfile_change_item_iv);
				viewHold.car_model_tv = (TextView) convertView.findViewById(R.id.carfile_change_item_model);
				viewHold.tv_carNum = (TextView) convertView.findViewById(R.id.carfile_change_item_carNum);//车牌号

				viewHold.ll_setDefalut = (LinearLayout) convertView
						.findViewById(R.id.carfile_change_item_ll_setdefalut);
				viewHold.item_choice_iv = (ImageView) convertView.findViewById(R.id.carfile_change_item_choice);
				viewHold.tv_setDefalut = (TextView) convertView.findViewById(R.id.carfile_change_item_tv_setdefalut);
				viewHold.ll_modify = (LinearLayout) convertView.findViewById(R.id.carfile_change_item_ll_modify);
				viewHold.ll_delete = (LinearLayout) convertView.findViewById(R.id.carfile_change_item_ll_delete);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			String url = listData.get(position).get("imgUrl");
			// Full image URL is C.picUrl plus the row's imgUrl, cropped into a circle; the default
			// car drawable shows while loading and on error.
			Glide.with(context)
					.load(C.picUrl + url).centerCrop().placeholder(R.drawable.home_car_default)
					.error(R.drawable.home_car_default)
					.transform(new GlideCircleTransform(context))
					.into(viewHold.car_img_iv);

			vehBindId = listData.get(position).get("vehBindId");

			// 设置默认
			if (num == position) {
				viewHold.item_choice_iv.setBackgroundResource(R.drawable.choosed_green_36);
				viewHold.tv_setDefalut.setText("默认");
			} else {
				viewHold.item_choice_iv.setBackgroundResource(R.drawable.unchoosed_green_36);
				viewHold.tv_setDefalut.setText("设为默认");
			}

			// Listeners are set again on every bind, so a recycled view always acts on the
			// position it currently shows.
			viewHold.ll_setDefalut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							setDefalut(position);
						}
					}).start();
				}
			});

			//车辆信息
			vehType = listData.get(position).get("vehType");// 号牌种类
			brand = listData.get(position).get("brand");// 品牌
			carNum = listData.get(position).get("carNum");// 车牌号
			vehSerial = listData.get(position).get("vehSerial");// 序列号
			driveKm = listData.get(position).get("km");// 当前公里数
			regDate = listData.get(position).get("regDate");// 注册时间
			// A row with no model is treated as incomplete and shows prompt text instead of plate
			// and model.
			if (TextUtils.isEmpty(listData.get(position).get("model"))) {
				viewHold.tv_carNum.setText("点击去完善");
				viewHold.car_model_tv.setText("车辆型号未选择");
			} else {
				viewHold.tv_carNum.setText(carNum);
				viewHold.car_model_tv.setText(listData.get(position).get("model"));

			}




			viewHold.ll_modify.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancle = 2 opens the add screen in edit mode, prefilled with every field of
					// this row.
					Intent intent=new Intent(context,AddBusActivity.class);
					intent.putExtra("cancle", 2);//修改
					intent.putExtra("vehBindId", listData.get(position).get("vehBindId"));
					intent.putExtra("carNum", listData.get(position).get("carNum"));
					intent.putExtra("regDate", listData.get(position).get("regDate"));

					intent.putExtra("vehType", listData.get(position).get("vehType"));
					intent.putExtra("city", listData.get(position).get("city"));
					intent.putExtra("brand", listData.get(position).get("brand"));
					intent.putExtra("vehSerial", listData.get(position).get("vehSerial"));
					intent.putExtra("cartype",listData.get(position).get("cartype") );
					intent.putExtra("km",listData.get(position).get("km"));
					startActivity(intent);
					CarChangeActivity.this.finish();
				}
			});

			viewHold.ll_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The last remaining car is never deleted; with one row the click does
							// nothing.
							if (listData.size() != 1) {
								delete(position);
							}

						}
					}).start();

				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Incomplete rows go to editing; complete rows are returned to the caller as
					// the chosen car.
					if (TextUtils.isEmpty(listData.get(position).get("model"))){
						Intent intent=new Intent(context,AddBusActivity.class);
						intent.putExtra("cancle", 2);//修改
						intent.putExtra("vehBindId", listData.get(position).get("vehBindId"));
						intent.putExtra("carNum", listData.get(position).get("carNum"));
						intent.putExtra("regDate", listData.get(position).get("regDate"));
						intent.putExtra("vehType", listData.get(position).get("vehType"));
						intent.putExtra("city", listData.get(position).get("city"));
						intent.putExtra("brand", listData.get(position).get("brand"));
						intent.putExtra("vehSerial", listData.get(position).get("vehSerial"));
						intent.putExtra("cartype",listData.get(position).get("cartype") );
						intent.putExtra("km",listData.get(position).get("km"));
						startActivity(intent);
						CarChangeActivity.this.finish();
					}else {
						Intent in = new Intent();
						in.putExtra("num", position);
						setResult(1, in);
						CarChangeActivity.this.finish();
					}

				}
			});
			return convertView;
		}

		/**
		 * Holds the row's child views so getView can rebind data without looking them up again.
		 */
		public class ViewHold {
			public ImageView car_img_iv;
			public TextView car_model_tv;
			public LinearLayout ll_setDefalut;
			public ImageView item_choice_iv;
			public TextView tv_setDefalut;
			public LinearLayout ll_modify;
			public LinearLayout ll_delete;
			public TextView tv_carNum;
		}

	}

	/**
	 * Runs on a worker thread; it touches views only through mHandler.
	 */
	private void setDefalut(int position) {
		dexNum = position;
		// 设置默认
		String url = C.setDefault_car;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Member id is read from shared preferences under the key "cardid".
		params.add(new BasicNameValuePair("memberId", MySharedData.sharedata_ReadString(this, "cardid")));
		params.add(new BasicNameValuePair("vehBindId", listData.get(position).get("vehBindId")));
		Message msg = new Message();
		try {
			// Timeout comes from the http_post_time integer resource.
			String reStr = HttpHelper.postJsonData(this, url, params, false, getResources().getInteger(R.integer.http_post_time));
			JSONObject reObject = new JSONObject(reStr);
			if (reObject.getBoolean("isSuccess")) {
				resultMessage = reObject.getString("message");
				msg.what = 1;
			} else {
				msg.what = 2;
				resultMessage = reObject.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMessage = "服务器正在打盹";
			msg.what = 2;
		}
		mHandler.sendMessage(msg);

		}


	/**
	 * Posts using the car fields of row i. The index i itself is also passed as a string.
	 */
	private void delete(int i) {
		Map<String, String> row = listData.get(i);

		// The plate's first character is dropped before posting, so "ABC123" is sent as "BC123".
		Map<String, Object> postResult = CarService.getInstance().gatePost(this,mHandler,row.get("vehType"),row.get("brand"),"","",row.get("carNum").substring(1, row.get("carNum").length()),"小型汽车",row.get("vehSerial"),"0","郑州",
		  row.get("km"),row.get("regDate"),"",i+"","","","","");
		Message msg=new Message();
		// Success requires the result's isSuccess to equal the string "true"; anything else,
		// including null, takes the failure branch.
		if ("true".equals(postResult.get("isSuccess"))) {
			msg.what=20;
			msg.obj=row;
		} else {
			msg.what=21;
			resultMessage=(String) postResult.get("message");
		}
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(CAR_REFRESH);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
