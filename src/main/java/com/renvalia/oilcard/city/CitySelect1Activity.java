package com.renvalia.oilcard.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * City picker: first the province, then the city, then the district (county); once chosen, it
 * returns with result code RESULT_CITY and "city" (a City).
 * Each level is asked from the server by its parent's id (none for the provinces). A level with
 * no regions below it ends the choice there. Back goes up one level, and leaves from the top.
 */
public class CitySelect1Activity extends BaseActivity {

	/** Result code of a chosen city; the screens that start this one check for it. */
	public static final int RESULT_CITY = 8;

	/**
	 * These values also index parentIds and travel in msg.arg1.
	 */
	private static final int PROVINCE = 0, CITY = 1, DISTRICT = 2;

	private TextView title, path, empty;
	private ListView listView;
	private LoadingDialog dialog;
	private ArrayAdapter<String> adapter;
	private final List<String> names = new ArrayList<String>();
	/**
	 * Kept parallel with names: names[i] is the name of regions[i], and clicks look up regions by
	 * position. Only show() replaces the two together.
	 */
	private List<Map<String, String>> regions = new ArrayList<Map<String, String>>();
	/** Ids of the chosen province and city: the parents of the next two levels. */
	private final String[] parentIds = new String[3];
	private final City city = new City();
	/**
	 * The level on screen. Only show() changes it, so while a load runs it still names the old
	 * list.
	 */
	private int level = PROVINCE;
	private String errorStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select1);
		dialog = new LoadingDialog(this);
		title = (TextView) findViewById(R.id.city_select_title);
		path = (TextView) findViewById(R.id.city_select_path);
		empty = (TextView) findViewById(R.id.city_select_empty);
		listView = (ListView) findViewById(R.id.city_select_list);
		adapter = new ArrayAdapter<String>(this, R.layout.city_select_item, R.id.city_select_item_name, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(regions.get(position));
			}
		});
		findViewById(R.id.city_select_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Provinces are asked for with an empty parentId.
		load(PROVINCE, "");
	}

	private void choose(Map<String, String> region) {
		String name = region.get("name");
		if (level == PROVINCE) {
			city.setProvince(name);
		} else if (level == CITY) {
			city.setCity(name);
		} else {
			city.setDistrict(name);
			finishWithCity();
			return;
		}
		// The next level is asked for by the chosen region's id.
		load(level + 1, region.get("id"));
	}

	private void finishWithCity() {
		Intent data = new Intent();
		data.putExtra("city", city);
		// Uses RESULT_CITY, not RESULT_OK, because callers check for this code.
		setResult(RESULT_CITY, data);
		finish();
	}

	/** Asks for the regions under parentId on a worker thread; mHandler shows them as this level. */
	private void load(final int toLevel, final String parentId) {
		// Recorded before the answer arrives, so going back from the level below can ask for this
		// one again. Index 0 stays "", the parent of the provinces.
		parentIds[toLevel] = parentId;
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				// The level asked for travels with the message, so the handler knows which level
				// the answer belongs to. This matters because level itself changes only in show().
				msg.arg1 = toLevel;
				try {
					// The parentId is appended as it is. For provinces the query ends in
					// "parentId=".
					String url = C.regionList + "parentId=" + parentId;
					JSONObject reObject = new JSONObject(HttpHelper.getJsonData(CitySelect1Activity.this, url, false,
							getResources().getInteger(R.integer.http_get_time)));
					// "000" means success. Any other code shows the server's message. Network and
					// JSON failures all get the one fixed message below.
					if ("000".equals(reObject.getString("code"))) {
						JSONArray array = reObject.getJSONArray("regionList");
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", object.getString("id"));
							map.put("name", object.getString("name"));
							list.add(map);
						}
						msg.obj = list;
						msg.what = 1;
					} else {
						errorStr = reObject.getString("message");
						msg.what = 2;
					}
				} catch (Exception e) {
					errorStr = "获取地区失败，请稍后重试";
					msg.what = 2;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The dialog is dismissed before any check, so it never stays up, even when the answer
			// is dropped.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// An answer that arrives after the screen is leaving is dropped, which avoids
			// finishing or drawing twice.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				List<Map<String, String>> list = (List<Map<String, String>>) msg.obj;
				// A city (or province) with nothing below it is chosen as it is.
				if (list.isEmpty() && msg.arg1 > PROVINCE) {
					finishWithCity();
					return;
				}
				show(msg.arg1, list);
				break;
			case 2:
				MyToast.t(CitySelect1Activity.this, errorStr);
				// Only a failure at the level shown updates the empty note. A failed step to
				// another level leaves the current list and level as they were.
				if (msg.arg1 == level) {
					empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	private void show(int toLevel, List<Map<String, String>> list) {
		level = toLevel;
		regions = list;
		names.clear();
		for (Map<String, String> region : list) {
			names.add(region.get("name"));
		}
		adapter.notifyDataSetChanged();
		// Scrolls back to the top for the new list.
		listView.setSelection(0);
		empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
		title.setText(level == PROVINCE ? "选择省份" : level == CITY ? "选择城市" : "选择区县");
		if (level == PROVINCE) {
			path.setText("");
		} else if (level == CITY) {
			path.setText(city.getProvince());
		} else {
			path.setText(city.getProvince() + " " + city.getCity());
		}
	}

	@Override
	public void onBackPressed() {
		// The top level leaves without setting a result.
		if (level == PROVINCE) {
			super.onBackPressed();
			return;
		}
		// Going up forgets the choice made on the level above the one shown.
		if (level == DISTRICT) {
			city.setCity("");
		} else {
			city.setProvince("");
		}
		// For example, from the district list this clears the city name and asks again for the
		// cities under parentIds[1], the province's id.
		load(level - 1, parentIds[level - 1]);
	}
}
