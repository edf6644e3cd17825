/*
 * Binds a list of nearby gas stations, each a map of string fields, to list rows. Each row shows
 * the station and has three tap areas: open the map screen, call the station after a confirm
 * dialog, or start navigation. The constructor also copies every station into a JSON array, and
 * that whole array is sent to the map screen together with the tapped row's uid. Rows are recycled
 * through a holder kept in the view's tag.
 */
package com.renvalia.oilcard.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.crecorder.MapActivity;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyGasAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private LayoutInflater inflater;
	/**
	 * Filled once by initJsonArray from the constructor's list, so later changes to items are not
	 * reflected in the map data.
	 */
	private JSONArray jsonArray = new JSONArray();

	public NearbyGasAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run after items is assigned, because it reads that list.
		initJsonArray();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewGroup) {
		final viewHold viewHold;
		if (view == null) {
			view = inflater.inflate(R.layout.nearby_gas_list_item, null);
			viewHold = new viewHold();
			viewHold.name = (TextView) view
					.findViewById(R.id.nearbygas_item_name);
			viewHold.km = (TextView) view.findViewById(R.id.nearbygas_item_km);
			viewHold.address = (TextView) view
					.findViewById(R.id.nearbygas_item_address);

			viewHold.go = (LinearLayout) view
					.findViewById(R.id.nearbygas_item_gohear);
			viewHold.phone = (LinearLayout) view
					.findViewById(R.id.nearbygas_item_phone);
			viewHold.navigation = (LinearLayout) view
					.findViewById(R.id.nearbygas_item_navigation);

			view.setTag(viewHold);
		} else {
			viewHold = (viewHold) view.getTag();
		}
		// Rows are numbered from 1, so position 0 with name "A" shows "1.A"; km is shown as given
		// plus a suffix, e.g. "2.5" becomes "2.5km".
		viewHold.name.setText((index + 1) + "." + items.get(index).get("name"));
		viewHold.km.setText(items.get(index).get("km") + "km");
		viewHold.address.setText(items.get(index).get("address"));

		// 查看地图
		final String uid = items.get(index).get("uid");
		// Listeners are set again on every bind, which replaces those left by the row this
		// recycled view showed before.
		viewHold.go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only an exact empty string blocks the map; a missing "location" key gives null,
				// which passes this check.
				if ("".equals(items.get(index).get("location"))) {
					MyToast.t(context, "很抱歉，当前加油站无法查看地图");
				} else {
					Intent intent = new Intent(context, MapActivity.class);
					// The map screen gets every station's JSON, not just this one; the uid extra
					// marks which one was tapped.
					intent.putExtra("mapdata", jsonArray.toString());
					intent.putExtra("title", "附近加油站");
					intent.putExtra("uid", uid);
					context.startActivity(intent);
				}

			}
		});

		// 电话
		final String phone = items.get(index).get("phone");
		viewHold.phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null phone fails this check and still opens the dialog.
				if ("".equals(phone)) {
					MyToast.t(context, "该加油站暂不支持电话呼叫");
				} else {
					final Dialog dialog = new AlertDialog.Builder(context)
							.create();
					LayoutInflater inflater = LayoutInflater.from(context);
					View view = inflater.inflate(
							R.layout.app_dialog_layout, null);
					// 初始化控件
					TextView invikeContent = (TextView) view
							.findViewById(R.id.downloadTxt);
					ImageView invikeImageView = (ImageView) view
							.findViewById(R.id.app_dialog_imageView);
					TextView invikeTitle = (TextView) view
							.findViewById(R.id.app_dialog_titleTxt);
					Button invikeOkBtn = (Button) view
							.findViewById(R.id.download_dialog_ok);

					// Not cancelable, so the back key does not close it; only the two buttons
					// dismiss it.
					dialog.setCancelable(false);
					dialog.show();
					// The custom layout is set after show(), once the dialog's window exists.
					dialog.getWindow().setContentView(view);

					invikeContent.setText("您是否拨打加油站电话：" + phone);
					invikeImageView.setImageResource(R.drawable.mydarw_phone_icon);
					invikeTitle.setText("加油站电话");
					invikeOkBtn.setText("拨打");

					invikeOkBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Dismissed before the call attempt, so the dialog closes even if
							// starting the call fails.
							dialog.dismiss();
							try {

								// ACTION_CALL dials at once; without the call permission
								// startActivity throws a SecurityException, which the catch below
								// turns into a toast.
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ phone));
								context.startActivity(intent);

							} catch (Exception e) {
								e.printStackTrace();
								MyToast.t(context, "拨号功能被禁止，无法进行拨号");
							}
						}
					});
					view.findViewById(R.id.download_dialog_cancle)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

				}

			}
		});

		// 导航
		viewHold.navigation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Both coordinates must be non-empty; null values pass this check.
					if (!"".equals(items.get(index).get("lat"))
							&& !"".equals(items.get(index).get("lon"))) {
						Intent intent = new Intent(context,
								NavigationActivity.class);
						intent.putExtra("lat", items.get(index).get("lat"));
						// The longitude is stored under "lon" but sent under the key "lng".
						intent.putExtra("lng", items.get(index).get("lon"));
						intent.putExtra("name", items.get(index).get("name"));
						intent.putExtra("address", items.get(index).get("address"));
						context.startActivity(intent);

					} else {
						MyToast.t(context, "该数据暂无经纬度");
					}
				} catch (Exception e) {
					// Any exception while starting the navigation screen ends here with a toast.
					MyToast.t(context, "百度地图调用失败，请重新导航");
				}
			}
		});

		return view;
	}

	/**
	 * Caches one row's views so findViewById runs only when a row is first inflated.
	 */
	public class viewHold {
		public TextView name;
		public TextView km;
		public TextView address;

		public LinearLayout go;
		public LinearLayout phone;
		public LinearLayout navigation;
	}

	/**
	 * Builds one JSON object per station in list order, leaving out "location"; a null field value
	 * omits that key from the object.
	 */
	private void initJsonArray() {

		for (int i = 0; i < items.size(); i++) {
			Map<String, String> itemMap = items.get(i);
			try {
				JSONObject j = new JSONObject();
				j.put("uid", itemMap.get("uid"));
				j.put("name", itemMap.get("name"));
				j.put("address", itemMap.get("address"));
				j.put("phone", itemMap.get("phone"));
				j.put("km", itemMap.get("km"));
				j.put("lat", itemMap.get("lat"));
				j.put("lon", itemMap.get("lon"));

				jsonArray.put(j);

			} catch (Exception e) {
				// A failing station is skipped and the loop goes on with the rest.
				e.printStackTrace();
			}
		}
	}

}
