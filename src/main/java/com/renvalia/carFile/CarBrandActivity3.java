/*
 * Shows the vehicle types for a brand picked on an earlier screen and passes the chosen type on to
 * CarBrandActivity4. onCreate reads the header names, thumbnail URL and ids from the launching
 * intent, binds an empty adapter, then calls getCarBand, which requests the type list using the
 * "id3" extra as brandid. The network callback fills the shared list field and posts a message to
 * mHandler. On success (what 1) the handler swaps in a fresh adapter; on failure (what 2) it hides
 * the list and shows the overlay text. The static instance field lets the next screen close this
 * one.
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

public class CarBrandActivity3 extends BaseActivity {
	/**
	 * Row data shared by the request callback and the adapter; each map holds "name" for display
	 * and "typeid" for the next screen.
	 */
	private List<Map<String, String>> list=new ArrayList<Map<String,String>>();
	private ListView listView;
	private TextView errorText;
	private TextView carbrand_txt;
	private String url;
	private ImageView carbrand_img;
private TextView carbrandinit2;

	/**
	 * Created in a field initializer on the UI thread, so it binds to the main looper; view
	 * changes from the request callback are routed through it so they run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				listView.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.GONE);
				// A new adapter over the same list, rather than a change notification, makes the
				// ListView re-read the refreshed rows.
				listView.setAdapter(new CarBrand3Adapter(CarBrandActivity3.this,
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
		setContentView(R.layout.activity_car_brand2);
		// Kept static so CarBrandActivity4 can finish this screen once a final choice is made.
		instance=this;
		initState();
		url=getIntent().getStringExtra("url");
		carbrand_img= (ImageView) findViewById(R.id.carbrand_img);
		carbrand_txt = (TextView) findViewById(R.id.carbrand_txt);
		// The header reads "name1—name3"; a missing extra is joined in as the text "null".
		carbrand_txt.setText(getIntent().getStringExtra("name1")+"—"+getIntent().getStringExtra("name3"));
		// Any exception while setting up the image load is swallowed, so a bad URL does not stop
		// onCreate.
		try {
			RequestOptions options = new RequestOptions().
					placeholder(R.drawable.default_car)
					.transform(new CircleCrop());
			// Requests a 300-size thumbnail through AliCloudUtil, circle-cropped, with default_car
			// shown until it arrives.
			Glide.with(this).load(AliCloudUtil.getThumbnail(url,300)).apply(options).into(carbrand_img);
		}catch (Exception e) {
		}
		listView = (ListView) findViewById(R.id.list);
		errorText = (TextView) findViewById(R.id.overlay);
        carbrandinit2= (TextView) findViewById(R.id.carbrandinit2);
		carbrandinit2.setText("选择生产年份");
		// Binds the still-empty list so the view has an adapter before the request returns.
		listView.setAdapter(new CarBrand3Adapter(CarBrandActivity3.this,
				list));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Forwards the received ids and names, plus the tapped row's "typeid" as "id4" and
				// its name as "name4", so the next screen can build its header and its own
				// request.
				Intent intent=new Intent(CarBrandActivity3.this,CarBrandActivity4.class);
				// The incoming brand id arrives under "id1" and is sent on as "id1".
				intent.putExtra("id1", getIntent().getExtras().getString("id1"));
				intent.putExtra("id3", getIntent().getExtras().getString("id3"));
				intent.putExtra("id4", list.get(position).get("typeid"));
				intent.putExtra("url",url);
				intent.putExtra("name1",getIntent().getExtras().getString("name1"));
				intent.putExtra("name3",getIntent().getExtras().getString("name3"));
				intent.putExtra("name4", list.get(position).get("name"));
				startActivity(intent);

			}
		});
		findViewById(R.id.carbrand_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarBrandActivity3.this.finish();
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
		// One Message serves whichever callback branch runs; each branch sets what and sends it
		// exactly once.
		final Message msg = new Message();
		// Shadows the image url field; the result is C.getCarbrandTypeData followed by
		// "brandid=<id3>&type=1", appended directly, so the base value must already end where
		// query parameters can follow.
		final StringBuilder url = new StringBuilder();
		url.append(C.getCarbrandTypeData);
		url.append("brandid=");
		url.append(getIntent().getExtras().getString("id3"));
		url.append("&");
		url.append("type=1");
		MyHttpRequest.getDefault()
				.getRequestCompat(this,url.toString()
				, null, true, new ObserverCallback<String>() {
					@Override
					public void onSuccess(String datas) throws Exception {
					JSONObject retObj = new JSONObject(datas);
					// On isSuccess the list is rebuilt from vehTypeInfo; otherwise "code" picks
					// the toast: 1000, 1001 and 400 get fixed texts, and any other code shows the
					// server's "message". Every failure branch sends what 2.
					if (retObj.getBoolean("isSuccess")) {
						JSONObject obj = retObj.getJSONObject("resultData");
						// Clearing before refilling keeps a repeated load from duplicating rows.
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

				// Transport failures also end in what 2, after a generic busy toast.
				@Override
				public void onError(String errorMessage) {
					MyToast.show("系统繁忙，请重试");
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			});
	}

	/**
	 * Holds the list by reference, so later changes to it show up on the next redraw.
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
			// Reuses the row's ViewHold through the view tag, so findViewById runs only when a row
			// is first inflated.
			ViewHold viewHold = null;
			if (convertView == null) {
				viewHold = new ViewHold();
				convertView = inflater.inflate(R.layout.carbrand_item2,null);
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
		MyToast.t(CarBrandActivity3.this, msg);
	}

	/**
	 * Holds the most recently created instance; set in onCreate.
	 */
	static Activity instance;

}
