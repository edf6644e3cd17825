/*
 * Shows a list of points on an embedded map, with one marker and one swipeable ViewFlipper card
 * for each entry of a JSON array. onCreate parses the "mapdata" extra, then addBaiduMap walks the
 * array once, drawing each marker through baseMarker and adding each card through
 * initViewFlipperItem, so marker index, card index and array index stay aligned. The entry whose
 * "uid" matches the "uid" extra gets its lArray icon, is centered at zoom 15 and becomes the shown
 * card, while every other entry gets its hArray icon. Swiping cards or tapping a marker calls
 * updateMarkerIcon to move the highlight and recenter. A card's navigation image opens
 * NavigationActivity with that entry's data.
 */
package com.renvalia.crecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends BaseActivity {

	private TextView titleTxtView;// 标题
	private View contentView;// 内容视图
	private MapView mMapView = null;// 地图视图
	private BaiduMap mBaiduMap = null;// 地图API服务
	private InfoWindow mInfoWindow = null;// 信息气泡显示
	private Marker marker = null;// 覆盖上添加图标
	private String lat = "";// 当前纬度
	private String lon = "";// 当前经度

	private Bundle bundle;// 传递数据

	private List<Map<String, String>> list = null;// 标记点的数据
	private JSONArray jsonArray = null;// 能解析JSONArray数据

	private ViewFlipper viewFlipper;// 单点时，滑动要显示的数据
	private float startX;// 点击位置

	/**
	 * Normal icons picked by array position, so entry i uses hArray[i]. Only ten exist: an
	 * eleventh entry throws inside addBaiduMap's try, which ends the loop there.
	 */
	private int[] hArray = new int[] { R.drawable.h1, R.drawable.h2,
			R.drawable.h3, R.drawable.h4, R.drawable.h5, R.drawable.h6,
			R.drawable.h7, R.drawable.h8, R.drawable.h9, R.drawable.h10 };// 默认图标数组

	/**
	 * Highlighted icons, paired with hArray by the same position.
	 */
	private int[] lArray = new int[] { R.drawable.l1, R.drawable.l2,
			R.drawable.l3, R.drawable.l4, R.drawable.l5, R.drawable.l6,
			R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10 };// 选中时的图标数组

	@Override
	@SuppressLint({ "NewApi", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		Intent intent = getIntent();
		bundle = intent.getExtras();

		// The array is parsed only when the extra is present and non-empty. Otherwise, or when
		// parsing fails, jsonArray stays null and addBaiduMap draws nothing.
		if (bundle.getString("mapdata") != null
				&& !"".equals(bundle.getString("mapdata"))) {

			lat = MySharedData.sharedata_ReadString(this, "lat_");
			lon = MySharedData.sharedata_ReadString(this, "lon_");
			try {
				jsonArray = new JSONArray(bundle.getString("mapdata"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();

		titleTxtView = (TextView) findViewById(R.id.mapview_title);
		titleTxtView.setText(bundle.getString("title"));

		// Looked up before addBaiduMap, which appends one card per entry to it and sets the shown
		// card.
		viewFlipper = (ViewFlipper) findViewById(R.id.infowindow_viewFlipper);

		addBaiduMap();
		onClick();

	}

	private void onClick() {

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				if (marker != null) {
					try {

						mBaiduMap.showInfoWindow(mInfoWindow);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});

		findViewById(R.id.mapactivity_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.mapbigBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateMapZoom(true);
			}
		});
		findViewById(R.id.mapsmllBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateMapZoom(false);
					}
				});

		viewFlipper.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A swipe is judged only by the up x against the down x. A rightward move shows
				// the next card, a leftward move the previous one, and an equal x does nothing.
				// Returning true keeps later events of the gesture coming here.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = event.getX();

					break;
				case MotionEvent.ACTION_UP:
					if (event.getX() > startX) {
						viewFlipper.setInAnimation(MapActivity.this,
								R.anim.in_leftright);
						viewFlipper.setOutAnimation(MapActivity.this,
								R.anim.out_leftright);

						viewFlipper.showNext();
						// After showNext the old card is displayed-1. Wrapping from the last card
						// to card 0 gives -1, which updateMarkerIcon maps to the last index; with
						// 3 cards, going from 2 to 0 gives old = -1, which becomes 2.
						updateMarkerIcon(viewFlipper.getDisplayedChild(),
								viewFlipper.getDisplayedChild() - 1);

					} else if (event.getX() < startX) {
						viewFlipper.setInAnimation(MapActivity.this,
								R.anim.in_rightleft);
						viewFlipper.setOutAnimation(MapActivity.this,
								R.anim.out_rightleft);
						viewFlipper.showPrevious();
						// After showPrevious the old card is displayed+1. Wrapping from card 0 to
						// the last card gives childCount, which updateMarkerIcon maps to 0; with 3
						// cards, going from 0 to 2 gives old = 3, which becomes 0.
						updateMarkerIcon(viewFlipper.getDisplayedChild(),
								viewFlipper.getDisplayedChild() + 1);

					}

					break;
				default:
					break;
				}

				return true;
			}

		});

		// The tapped marker carries its array index in its extra bundle, put there by baseMarker.
		// The highlight moves from the currently shown card to that index, and then that card is
		// shown. Returning false leaves the event to the map's own handling too.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// 获得marker中的数据
				Bundle bundle = marker.getExtraInfo();
				updateMarkerIcon(bundle.getInt("index"),
						viewFlipper.getDisplayedChild());
				viewFlipper.setDisplayedChild(bundle.getInt("index"));
				return false;
			}
		});

	}

	/**
	 * 改变地图文件图标
	 * 
	 * @param indext点击的位置
	 * @param oldIndext老的位置
	 */
	private void updateMarkerIcon(int indext, int oldIndext) {
		// Brings the out-of-range old indexes that the swipe handler produces back into
		// 0..childCount-1, so both lookups below hit real entries.
		if (oldIndext == viewFlipper.getChildCount())// 当滑动至最后一页时
			oldIndext = 0;
		else if (oldIndext == -1)// 向前滑动至第一页时
			oldIndext = viewFlipper.getChildCount() - 1;
		JSONObject jsonObject;
		LatLng pt;
		try {
			// Recenters on the new entry at zoom 15 and draws a highlighted marker there, then
			// draws a normal-icon marker at the old entry. Each baseMarker call adds a new overlay
			// at that point.
			jsonObject = jsonArray.getJSONObject(indext);
			pt = new LatLng(Double.parseDouble(jsonObject.getString("lat")),
					Double.parseDouble(jsonObject.getString("lon")));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,
					15.0f));
			baseMarker(jsonObject, lArray[indext], indext, pt);
			jsonObject = jsonArray.getJSONObject(oldIndext);
			pt = new LatLng(Double.parseDouble(jsonObject.getString("lat")),
					Double.parseDouble(jsonObject.getString("lon")));
			baseMarker(jsonObject, hArray[oldIndext], oldIndext, pt);

		} catch (Exception e) {
			// A JSON or number error stops the method midway, for example after the new marker is
			// drawn but before the old one is redrawn.
			e.printStackTrace();
		}
	}

	/**
	 * 设置地图大小
	 * 
	 * @param zoomIn
	 *            true为增大，false为缩小
	 */
	private void updateMapZoom(boolean zoomIn) {
		// Rebuilds the current status with target, overlook, rotation and screen target kept and
		// the zoom moved by one level, so 15 becomes 16 or 14. No bounds are checked here.
		MapStatus status = mBaiduMap.getMapStatus();
		float zoom = status.zoom;
		if (zoomIn)
			zoom++;
		else
			zoom--;

		MapStatus mMapStatus = new MapStatus.Builder().target(status.target)
				.overlook(status.overlook).rotate(status.rotate)
				.targetScreen(status.targetScreen).zoom(zoom).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * 初始化百度地图
	 */
	private void addBaiduMap() {

		JSONObject jsonObject;
		LatLng pt;
		try {
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {

					jsonObject = jsonArray.getJSONObject(i);
					pt = new LatLng(Double.parseDouble(jsonObject
							.getString("lat")), Double.parseDouble(jsonObject
							.getString("lon")));
					// bundle.get returns an Object, so a match needs the "uid" extra to be a
					// String with the same text as the entry's uid.
					if (jsonObject.getString("uid").equals(bundle.get("uid"))) {
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLngZoom(pt, 15.0f));
						baseMarker(jsonObject, lArray[i], i, pt);
						initViewFlipperItem(jsonObject, i);
						viewFlipper.setDisplayedChild(i);
					} else {
						baseMarker(jsonObject, hArray[i], i, pt);
						initViewFlipperItem(jsonObject, i);
					}

				}
			}
		} catch (Exception e) {
			// An error on any entry ends the loop, so the later entries get neither a marker nor a
			// card.
			e.printStackTrace();
		}

	}

	/**
	 * 画图标
	 * 
	 * @param resId
	 * @param index
	 * @param pt
	 */
	private void baseMarker(JSONObject jsonObject, int resId, int index,
			LatLng pt) throws Exception {
		// 设置图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resId);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap);
		// The stored index is how the marker-click listener finds the matching card and JSON
		// entry.
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		marker.setExtraInfo(bundle);

	}

	/**
	 * 初始化ViewFlipper项
	 */
	private void initViewFlipperItem(final JSONObject jsonObject, int index)
			throws Exception {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.mapview_info_item, null);

		TextView name = (TextView) view.findViewById(R.id.mapinfo_item_name);
		TextView km = (TextView) view.findViewById(R.id.mapinfo_item_km);
		TextView address = (TextView) view
				.findViewById(R.id.mapinfo_item_address);
		ImageView naviImg = (ImageView) view
				.findViewById(R.id.mapview_info_item_navigationimg);

		// The title is numbered from 1, so index 0 with name "A" shows "1.A". The km value is
		// shown as given with "km" appended.
		name.setText((index + 1) + "." + jsonObject.getString("name"));
		km.setText(jsonObject.getString("km") + "km");
		address.setText(jsonObject.getString("address"));

		// jsonObject is captured final, so a tap sends this entry's lat, lon (under the extra
		// "lng"), name and address, the extras NavigationActivity reads.
		naviImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MapActivity.this,
						NavigationActivity.class);

				try {
					intent.putExtra("lat", jsonObject.getString("lat"));
					intent.putExtra("lng", jsonObject.getString("lon"));
					intent.putExtra("name", jsonObject.getString("name"));
					intent.putExtra("address", jsonObject.getString("address"));
					startActivity(intent);
				} catch (JSONException e) {
					MyToast.t(MapActivity.this, "导航启动失败");
				}

			}
		});

		// Looks the flipper up if it is still null, in case this runs before onCreate has assigned
		// it.
		if (viewFlipper == null)
			viewFlipper = (ViewFlipper) findViewById(R.id.infowindow_viewFlipper);

		// Cards are appended in loop order, so child i is jsonArray entry i.
		viewFlipper.addView(view);

	}

	@Override
	protected void onDestroy() {
		// Each lifecycle change is passed on to the map view along with the activity's own
		// handling.
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.map, menu);
		return true;
	}

}
