/*
 * Last step of the car picker: it lists engine options for the type chosen in CarBrandActivity3
 * and broadcasts the full selection. onCreate shows the "name1—name3" header with name4 above the
 * list, binds an empty adapter, and calls getCarBand with the "id4" extra as brandid. The callback
 * fills list and posts to mHandler, which shows either the list or the failure overlay. A tap sets
 * isChose, finishes the earlier picker screens through their static instance fields, sends a
 * "Datas" broadcast carrying ids and names 1, 3, 4 and 5, and then finishes this screen.
 */
package com.renvalia.carFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarBrandActivity4 extends BaseActivity {
	/**
	 * Rows from the response, each holding "name" and "typeid"; the callback fills them and both
	 * the adapter and the tap handler read them.
	 */
	private List<Map<String, String>> list=new ArrayList<Map<String,String>>();
	private ListView listView;
	private TextView errorText;
	/**
	 * Set true on a tap; nothing here resets it, so once any option is picked it stays true for
	 * the life of the process.
	 */
	public static boolean isChose;
	private TextView carbrand_txt;
	private ImageView carbrand_img;
	private TextView carbrandinit1;
private TextView carbrandinit2;
	/**
	 * Bound to the main looper because it is created on the UI thread; what 1 shows the list with
	 * a fresh adapter, what 2 shows the overlay text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				listView.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.GONE);
				listView.setAdapter(new CarBrand3Adapter(CarBrandActivity4.this,
						list));
				break;
			case 2:
				listView.setVisibility(View.GONE);
				errorText.setText("加载失败，请稍候重试");
				errorText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the previous screen's layout; here carbrandinit1 is also shown, holding the
		// chosen type name.
		setContentView(R.layout.activity_car_brand2);
		instance = this;
		initState();

		carbrand_img= (ImageView) findViewById(R.id.carbrand_img);
		carbrand_txt = (TextView) findViewById(R.id.carbrand_txt);
		carbrand_txt.setText(getIntent().getStringExtra("name1")+"—"+getIntent().getStringExtra("name3"));
		try {
			RequestOptions options = new RequestOptions().
					placeholder(R.drawable.default_car)
					.transform(new CircleCrop());
			// The thumbnail URL is read straight from the "url" extra each time; errors while
			// setting up the load are swallowed.
			Glide.with(this).load(AliCloudUtil.getThumbnail(getIntent().getStringExtra("url"),300)).apply(options).into(carbrand_img);
		}catch (Exception e) {
		}
		errorText = (TextView) findViewById(R.id.overlay);
		carbrandinit1= (TextView) findViewById(R.id.carbrandinit1);
		carbrandinit1.setVisibility(View.VISIBLE);
		carbrandinit2= (TextView) findViewById(R.id.carbrandinit2);
		carbrandinit1.setText(getIntent().getExtras().getString("name4"));
		carbrandinit2.setText("选择发动机排量");
		// The empty list is bound first, so the view has an adapter before the request returns.
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new CarBrand3Adapter(CarBrandActivity4.this,
				list));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Sets the static flag before the broadcast, so it is already true when receivers
				// handle "Datas".
				isChose=true;
				Intent intent =new Intent();
				intent.setAction("Datas");
				intent.putExtra("id1", getIntent().getExtras().getString("id1"));
				intent.putExtra("id3", getIntent().getExtras().getString("id3"));
				intent.putExtra("id4", getIntent().getExtras().getString("id4"));
				intent.putExtra("id5", list.get(position).get("typeid"));
				intent.putExtra("name1", getIntent().getExtras().getString("name1"));
				intent.putExtra("name3", getIntent().getExtras().getString("name3"));
				intent.putExtra("name4", getIntent().getExtras().getString("name4"));
				intent.putExtra("name5", list.get(position).get("name"));
				// If either static instance is null, the NullPointerException is caught and
				// printed; when CarBrandActivity.instance is null the second call is skipped, so
				// CarBrandActivity3 stays open.
				try {
					CarBrandActivity.instance.finish();
					CarBrandActivity3.instance.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Implicit broadcast with action "Datas": the earlier ids and names are copied
				// from the launching intent, and id5/name5 come from the tapped row.
				sendBroadcast(intent);

				// Finishing after the broadcast closes the last picker screen as well.
				finish();
			}
		});

		findViewById(R.id.carbrand_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right-hand header button opens the report-models screen through NavigationUtil.
		findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { NavigationUtil.gotoReportModels(mContext);
			}
		});

		getCarBand();
	}

	private void getCarBand() {
		// Single Message shared by all callback branches; each branch sets what and sends it once.
		final Message msg = new Message();
		final StringBuilder url = new StringBuilder();
		url.append(C.getCarbrandTypeData);
		url.append("brandid=");
		// Same endpoint and query shape as the previous screen, but brandid takes "id4", the type
		// id chosen there, e.g. "brandid=<id4>&type=1".
		url.append(getIntent().getExtras().getString("id4"));
		url.append("&");
		url.append("type=1");
		MyHttpRequest.getDefault()
				.getRequestCompat(this,url.toString()
						, null, true, new ObserverCallback<String>() {

					@Override
					public void onSuccess(String datas) throws Exception {
								JSONObject retObj = new JSONObject(datas);
								// On isSuccess the list is rebuilt from vehTypeInfo; otherwise
								// codes 1000, 1001 and 400 show fixed toasts and any other code
								// shows the server's "message". Each failure branch sends what 2.
								if (retObj.getBoolean("isSuccess")) {
									JSONObject obj = retObj.getJSONObject("resultData");
									// Clearing first keeps a repeated load from duplicating rows.
									list.clear();
									JSONArray array = obj.getJSONArray("vehTypeInfo");
									for (int i = 0; i < array.length(); i++) {
										JSONObject carBand2Obj = (JSONObject) array.opt(i);
										Map<String, String> map = new HashMap<>();
										map.put("name", carBand2Obj.getString("name"));
										map.put("typeid", carBand2Obj.getString("id"));
										list.add(map);
									}
									msg.what = 1;
									mHandler.sendMessage(msg);
								}else if ("1000".equals(retObj.getString("code"))) {
									MyToast.show("车品牌ID为空");
									msg.what = 2;
									mHandler.sendMessage(msg);
								} else if ("1001".equals(retObj.getString("code"))) {
									MyToast.show("类型为空");
									msg.what = 2;
									mHandler.sendMessage(msg);

								} else if ("400".equals(retObj.getString("code"))) {
									MyToast.show("服务器正在打盹儿，请稍候重试");
									msg.what = 2;
									mHandler.sendMessage(msg);
								} else {
									MyToast.show(retObj.getString("message"));
									msg.what = 2;
									mHandler.sendMessage(msg);
								}

					}

				@Override
					public void onError(String message) {
					MyToast.show("系统繁忙，请重试");
					msg.what = 2;
					mHandler.sendMessage(msg);
					}
			});
	}

	/**
	 * Reads the activity's list by reference, so it shows whatever the callback last stored.
	 */
	public class CarBrand3Adapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Map<String, String>> item;

		public CarBrand3Adapter(Context context, List<Map<String, String>> item) {
			inflater = LayoutInflater.from(context);
			this.item = item;
		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows reuse their ViewHold through the view tag, so the name view is looked up only
			// at first inflation.
			ViewHold viewHold = null;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.carbrand_item2, null);
				viewHold.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHold);
			} else {
				viewHold = (ViewHold) convertView.getTag();
			}
			viewHold.name.setText(item.get(position).get("name"));
			return convertView;
		}

		class ViewHold {
			TextView name;

		}
	}

	private void errorText(String msg) {
		MyToast.t(CarBrandActivity4.this, msg);
	}

	/**
	 * Set in onCreate to the latest instance.
	 */
	static Activity instance;

}
