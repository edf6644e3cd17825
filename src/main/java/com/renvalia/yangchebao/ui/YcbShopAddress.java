/*
 * Lists nearby service merchants or service centers, chosen by the "type" extra, either as a
 * pull-to-refresh list or on a Baidu map with one marker and one swipeable card per entry. Each
 * fetch posts the location, page index and city as JSON; this happens on the first load, on the
 * previous or next page, and after a city change. initGetInfo replaces storeList with the parsed
 * page, then initAdapter rebuilds the markers, cards and list adapter from it. storeList is the
 * shared model: the marker's extra index, the flipper child position and the list row all find the
 * same entry by its position. findViewById must run before onClick, because the listeners attach
 * to the views and map that it looks up.
 */
package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.connect.HttpClient.mGetResultListener;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RefreshListView;
import com.renvalia.publics.RefreshListView.OnRefreshListener;
import com.renvalia.publics.XJson;
import com.renvalia.shop.ui.ShowShopInfoWebView;
import com.renvalia.yangchebao.adapter.ToPhone;
import com.renvalia.yangchebao.adapter.YcbAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets the RefreshListView call onDownPullRefresh and onLoadingMore
 * when the user pulls or scrolls past the ends.
 */
public class YcbShopAddress extends BaseActivity implements OnRefreshListener {

	// 地图相关
	private MapView mapView = null;
	private BaiduMap mBaiduMap = null;
	/**
	 * Each map holds string fields under name, address, phone, distance, addressX (latitude) and
	 * addressY (longitude), plus businId and storePic for merchants; it is cleared and refilled on
	 * every successful load.
	 */
	private List<Map<String, String>> storeList = new ArrayList<Map<String, String>>();// 用于装每个门店信息
	/**
	 * An empty lat means no stored location; requests then send fixed fallback coordinates
	 * instead.
	 */
	private String lat, lng;// 经纬度
	/**
	 * page is the 1-based index sent as pageIndex; totalPage is taken from each response and
	 * handed to the list view.
	 */
	private int page = 1, totalPage = 1;
	/**
	 * type "1" means service merchants and "2" means service centers; it selects the request URL,
	 * request fields, parsed JSON keys, marker icons and whether detail pages open.
	 */
	private String type, string;
	/**
	 * This default is replaced in findViewById by the intent's city extra, and later by the city
	 * picker result.
	 */
	private String cityName = "郑州";// 用于获取指定城市内的服务商家信息
	/**
	 * initAdapter reads this to decide whether a finished load reveals the map or the list.
	 */
	private boolean isMap = false;// true 显示地图；false 显示列表
	// 查询
	private RefreshListView storeListView;// 商家列表视图
	private RelativeLayout mapRel, ListRel, notInfoRel;// 地图视图，列表视图,暂无数据视图
	private ViewFlipper viewFlipper;
	/**
	 * X position recorded at ACTION_DOWN on the card flipper and compared at ACTION_UP to tell a
	 * swipe direction or a tap.
	 */
	private float startX;
	private YcbAddressAdapter adapter;
	private TextView cityName_tv;// 用于显示城市名
	private RelativeLayout cityRel;// 点击修改城市名
	private TextView title;
	private LatLng finishLg;
	private TextView changeTxt;// 地图列表切换按钮名称
	private LoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_shop_address);

		findViewById();// 初始化装件
		onClick();// 初始化点击事件

		// Location is read from shared data under "lat_" and "lon_", not from a live fix.
		lat = MySharedData.sharedata_ReadString(YcbShopAddress.this, "lat_");
		lng = MySharedData.sharedata_ReadString(YcbShopAddress.this, "lon_");
		// Only lat is tested; when it is set, the map centers on the stored position at zoom 12
		// before the first request.
		if (!"".equals(lat)) { // 已获取到用户经纬度
			LatLng pt = new LatLng(Double.parseDouble(lat),
					Double.parseDouble(lng));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,
					12.0f));
		}
		// Requests page 1, since page starts at 1.
		getShopAddressData();
	}

	/**
	 * 设置地图覆盖物
	 * 
	 * @param index
	 *            选中的覆盖物下标
	 */
	private void setMarker(int index) {
		// Markers are drawn in storeList order, so marker i matches card i and list row i. The
		// entry at index gets the highlight icon; the rest get the merchant icon or the phone icon
		// by type. A non-numeric coordinate throws here, which stops drawing at that entry.
		try {
			if ("1".equals(type)) {// 当前为服务商家页面
				for (int i = 0; i < storeList.size(); i++) {
					LatLng pt = new LatLng(Double.parseDouble(storeList.get(i)
							.get("addressX")), Double.parseDouble(storeList
							.get(i).get("addressY")));
					if (i == index) {
						baseMarker(R.drawable.bighealth_address_point, i, pt);
					} else {
						baseMarker(R.drawable.bighealth_address_point_store, i,
								pt);
					}
				}
			} else {// 当前为客户中心页面
				for (int i = 0; i < storeList.size(); i++) {
					LatLng pt = new LatLng(Double.parseDouble(storeList.get(i)
							.get("addressX")), Double.parseDouble(storeList
							.get(i).get("addressY")));
					if (i == index) {
						baseMarker(R.drawable.bighealth_address_point, i, pt);
					} else {
						baseMarker(R.drawable.bighealth_address_point_phone, i,
								pt);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建地图覆盖物公共方法
	 * 
	 * @param image
	 * @param index
	 * @param pt
	 * @throws Exception
	 */
	private void baseMarker(int image, int index, LatLng pt) throws Exception {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(image);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(pt)
				.icon(bitmap);
		// 在地图上添加Marker
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		marker.setPerspective(true);
		// The index travels with the marker so the marker click listener can show the matching
		// flipper card.
		Bundle bundle = new Bundle();// 用于记录覆盖物下标
		bundle.putInt("index", index);
		marker.setExtraInfo(bundle);
	}

	/**
	 * 卡片details,下面的详细信息，list 用来装每个商家的三个信息
	 */
	private void initViewFlipperItem() throws Exception {
		// Appends one card per storeList entry in list order, so a card's position equals its
		// storeList index; initAdapter clears the flipper first.
		LayoutInflater in = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// 创建并初始化countinfo控件组
		for (int i = 0; i < storeList.size(); i++) {
			// The final copy lets each listener read its own entry from storeList at click time.
			final int index = i;
			View view = in.inflate(R.layout.store_mapview_info_bighealth_item, null);
			TextView itemName = (TextView) view.findViewById(R.id.mapview_item_name);// 商家名称
			ImageView view1 = (ImageView) view.findViewById(R.id.mapview_item_image1);
			ImageView view2 = (ImageView) view.findViewById(R.id.mapview_item_image2);
			TextView itemDistance = (TextView) view.findViewById(R.id.mapview_item_distance);// 商家距离
			TextView itemAddress = (TextView) view.findViewById(R.id.mapview_item_address);// 商家地址

			itemName.setText(storeList.get(i).get("name"));
			// The distance string is shown as received with "km" appended, e.g. "2.3" displays as
			// "2.3km".
			itemDistance.setText(storeList.get(i).get("distance") + "km");
			itemAddress.setText(storeList.get(i).get("address"));

			view.findViewById(R.id.mapview_item_phone).setOnClickListener(
					new OnClickListener() {// 打电话
						@Override
						public void onClick(View v) {
							ToPhone.toPhone(YcbShopAddress.this, storeList.get(index).get("phone"));
						}
					});
			view.findViewById(R.id.mapview_item_daohang).setOnClickListener(
					new OnClickListener() {// 打开百度导航
						@Override
						public void onClick(View v) {
							try {
								// The navigation screen gets addressX as lat and addressY as lng;
								// if starting it throws, a toast asks the user to navigate again.
								Intent intent = new Intent(YcbShopAddress.this, NavigationActivity.class);
								intent.putExtra("lat", storeList.get(index).get("addressX"));
								intent.putExtra("lng", storeList.get(index).get("addressY"));
								intent.putExtra("name", storeList.get(index).get("name"));
								intent.putExtra("address", storeList.get(index).get("address"));

								startActivity(intent);
							} catch (Exception e) {
								MyToast.t(YcbShopAddress.this, "百度地图调用失败，请重新导航");
							}
						}
					});
			view.findViewById(R.id.mapview_item_up).setOnClickListener(
					new OnClickListener() {// 跳转到商家详情页面
						@Override
						public void onClick(View v) {
							// Only merchant cards open the detail page, keyed by businId, which
							// only merchant entries carry.
							if ("1".equals(type)) {
								Intent intent = new Intent(
										YcbShopAddress.this,
										ShowShopInfoWebView.class);
								intent.putExtra("id",
										storeList.get(index).get("businId"));
								intent.putExtra(
										"url",
										"http://api.shop.example/app/static/shangjiaxiangqing.html");
								startActivity(intent);
							}

						}
					});
			// Tapping the name or the address text opens the same detail page as the up button.
			itemName.setOnClickListener(new OnClickListener() {// 跳转到商家详情页面
				@Override
				public void onClick(View v) {
					if ("1".equals(type)) {
						Intent intent = new Intent(YcbShopAddress.this,
								ShowShopInfoWebView.class);
						intent.putExtra("id",
								storeList.get(index).get("businId"));
						intent.putExtra(
								"url",
								"http://api.shop.example/app/static/shangjiaxiangqing.html");
						startActivity(intent);
					}
				}
			});
			itemAddress.setOnClickListener(new OnClickListener() {// 跳转到商家详情页面
						@Override
						public void onClick(View v) {
							if ("1".equals(type)) {
								Intent intent = new Intent(YcbShopAddress.this,ShowShopInfoWebView.class);
								intent.putExtra("id",storeList.get(index).get("businId"));
								intent.putExtra("url","http://api.shop.example/app/static/shangjiaxiangqing.html");
								startActivity(intent);
							}

						}
					});

			// Looks the flipper up again if the field is unset, so addView has a target.
			if (viewFlipper == null) {
				viewFlipper = (ViewFlipper) findViewById(R.id.shop_address_infowindow_viewFlipper);
			}
			viewFlipper.addView(view);

		}
	}

	/**
	 * 初始化装件
	 */
	private void findViewById() {
		// type and city come from the launching intent.
		type = getIntent().getStringExtra("type");
		cityName = getIntent().getStringExtra("city");
		// An empty city extra is replaced by "未获取", and that text is then sent as the city in
		// requests.
		if("".equals(cityName)){
			cityName = "未获取";
		}

		storeListView = (RefreshListView) findViewById(R.id.shop_address_listView);
		// Registers this activity for the list's pull-down and load-more callbacks.
		storeListView.setOnRefreshListener(this);

		mapRel = (RelativeLayout) findViewById(R.id.shop_address_mapRel);
		ListRel = (RelativeLayout) findViewById(R.id.shop_address_listRel);
		notInfoRel = (RelativeLayout) findViewById(R.id.shop_address_notinfoRel);
		viewFlipper = (ViewFlipper) findViewById(R.id.shop_address_infowindow_viewFlipper);
		cityName_tv = (TextView) findViewById(R.id.shop_address_city_name);
		cityRel = (RelativeLayout) findViewById(R.id.shop_address_city_rel);

		title = (TextView) findViewById(R.id.shop_address_title);

		mapView = (MapView) findViewById(R.id.shop_address_bmapView);
		// The built-in zoom controls are hidden; the zoom buttons go through updateMapZoom
		// instead.
		mapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();

		changeTxt = (TextView) findViewById(R.id.shop_address_maporlistTxt);
		dialog = new LoadingDialog(this);
		
		// Types other than "1" and "2" keep the layout's own title.
		if ("1".equals(type)) {// 服务商家进入
			title.setText("服务商家");
		} else if ("2".equals(type)) {// 客户中心进入
			title.setText("客服中心");
		}
		cityName_tv.setText(cityName);
	}

	@Override
	public void onDownPullRefresh() {// 加载上一页
		// page is decremented before the request, so from page 3 this asks for pageIndex 2; the
		// result replaces storeList rather than being prepended.
		String url = "";
		page--;
		if ("1".equals(type)) {// 服务商家进入
			url = C.businPageList;
		} else if ("2".equals(type)) {// 客户中心进入
			url = C.serviceCenterList;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		// Without a stored location, fixed fallback coordinates are sent.
		if ("".equals(lat)) {
			map.put("addressX", "34.76803");
		} else {
			map.put("addressX", lat);
		}
		if ("".equals(lng)) {
			map.put("addressY", "113.66706");
		} else {
			map.put("addressY", lng);
		}
		map.put("pageIndex", "" + page);
		if ("1".equals(type)) {
			// Merchant requests name the city as areaName with an empty packgeId; service-center
			// requests use cityName and serviceCenterType "0".
			map.put("areaName", cityName);
			map.put("packgeId", "");
		} else {
			map.put("cityName", cityName);// 城市名
			map.put("serviceCenterType", "0");
		}
		String jsonDoc = XJson.mapToJsonObj(map);
		new HttpClient(this, false, true)
				.mSetOnGetResultListener(new mGetResultListener() {
					@Override
					public void mOnResult(int actionId, JSONObject result) {
						// actionId 0 means the request returned; the list is forced visible, the
						// header is hidden and the list learns the current page.
						if (actionId == 0) {
							mapRel.setVisibility(View.GONE);
							ListRel.setVisibility(View.VISIBLE);
							initGetInfo(result.toString());
							storeListView.hideHeaderView();
							storeListView.setPage(page);
						} else {
							// Any other actionId shows the empty-data view and hides both map and
							// list.
							notInfoRel.setVisibility(View.VISIBLE);
							mapRel.setVisibility(View.GONE);
							ListRel.setVisibility(View.GONE);
						}
					}
				}).execute(new String[] { url, jsonDoc });
	}

	@Override
	public void onLoadingMore() {// 加载下一页
		String url = "";
		// page is incremented first, e.g. from 1 to 2; because initGetInfo clears storeList, the
		// next page replaces the current one instead of appending.
		page++;
		if ("1".equals(type)) {// 服务商家进入
			url = C.businPageList;
		} else if ("2".equals(type)) {// 客户中心进入
			url = C.serviceCenterList;
		}
		Map<String, String> map = new HashMap<String, String>();
		if ("".equals(lat)) {
			map.put("addressX", "34.76803");
		} else {
			map.put("addressX", lat);
		}
		if ("".equals(lng)) {
			map.put("addressY", "113.66706");
		} else {
			map.put("addressY", lng);
		}
		map.put("pageIndex", "" + page);
		if ("1".equals(type)) {
			map.put("areaName", cityName);
			map.put("packgeId", "");
		} else {
			map.put("cityName", cityName);// 城市名
			map.put("serviceCenterType", "0");
		}

		String jsonDoc = XJson.mapToJsonObj(map);
		new HttpClient(this, true, true)
				.mSetOnGetResultListener(new mGetResultListener() {
					@Override
					public void mOnResult(int actionId, JSONObject result) {
						if (actionId == 0) {
							mapRel.setVisibility(View.GONE);
							ListRel.setVisibility(View.VISIBLE);
							initGetInfo(result.toString());
							// The footer is hidden here, where the pull-down path hides the
							// header.
							storeListView.hideFooterView();
							storeListView.setPage(page);
						} else {
							notInfoRel.setVisibility(View.VISIBLE);
							mapRel.setVisibility(View.GONE);
							ListRel.setVisibility(View.GONE);
						}
					}
				}).execute(new String[] { url, jsonDoc });
	}

	/**
	 * An empty body, a non-"0000" code, bad JSON or a missing key all end in errorToast, which
	 * shows the empty-data view. Only a "0000" response refills storeList and calls initAdapter.
	 */
	private void initGetInfo(String result) {
		try {
			if ("".equals(result)) {
				errorToast("系统繁忙，请重试");
			} else {
				JSONObject reObject = new JSONObject(result);
				if ("0000".equals(reObject.getString("code"))) {
					// Clearing before refilling makes each page replace the previous one in the
					// list, markers and cards.
					if(storeList.size()>0){
						storeList.clear();
					}
					// A missing totalPage key throws and falls into the catch.
					totalPage = reObject.getInt("totalPage");
					storeListView.setTotalPage(totalPage);
					// Type "2" reads serviceCenterList; every other type reads businList, whose
					// entries also carry businId and storePic.
					if ("2".equals(type)) {// 当前为客户中心页面，解析对应数据
						JSONArray array = reObject
								.getJSONArray("serviceCenterList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("name",
									object.getString("serviceCenterName"));
							map.put("address",
									object.getString("serviceCenterAddress"));
							map.put("phone",
									object.getString("serviceCenterAddressPhone"));
							map.put("distance",
									object.getString("serviceCenterAddressDistance"));
							// addressX is used as latitude and addressY as longitude everywhere a
							// LatLng is built.
							map.put("addressX",
									object.getString("serviceCenterAddressX"));
							map.put("addressY",
									object.getString("serviceCenterAddressY"));
							storeList.add(map);
						}
					} else {// 当前为服务商家页面，解析对应数据
						JSONArray array = reObject.getJSONArray("businList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", object.getString("businName"));
							map.put("address", object.getString("businAddress"));
							map.put("phone", object.getString("businPhone"));
							map.put("distance",
									object.getString("businDistance"));
							map.put("addressX",
									object.getString("businAddressX"));
							map.put("addressY",
									object.getString("businAddressY"));
							map.put("businId", object.getString("businId"));
							map.put("storePic", object.getString("storePic"));
							storeList.add(map);
						}
					}
					initAdapter();// 数据初始化并加载listView
				} else {
					errorToast(reObject.getString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorToast("系统繁忙，请重试");
		}
	}

	/**
	 * Shows a fixed busy toast, closes the loading dialog if open, and leaves only the empty-data
	 * view visible.
	 */
	private void errorToast(String message) {
		MyToast.t(YcbShopAddress.this, "系统繁忙，请重试");
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		notInfoRel.setVisibility(View.VISIBLE);
		mapRel.setVisibility(View.GONE);
		ListRel.setVisibility(View.GONE);
	}

	/**
	 * Runs after storeList holds the new page and rebuilds every view from it.
	 */
	private void initAdapter() {
		notInfoRel.setVisibility(View.GONE);
		// Only the chosen view is made visible; the other keeps whatever visibility the caller
		// set.
		if (isMap) {
			mapRel.setVisibility(View.VISIBLE);
		} else {
			ListRel.setVisibility(View.VISIBLE);
		}

		// The map and flipper are cleared on every load, so an empty page leaves no markers or
		// cards behind.
		mBaiduMap.clear();
		// Entry 0 is highlighted to match card 0, which the flipper shows after rebuilding.
		setMarker(0);
		try {
			// Old cards are removed first; otherwise cards from the previous page would stay ahead
			// of the new ones and card positions would no longer match storeList indexes.
			viewFlipper.removeAllViews();
			
			initViewFlipperItem();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The adapter is created once over storeList; later loads change that same list in place
		// and only notify.
		if (adapter == null) {
			adapter = new YcbAddressAdapter(YcbShopAddress.this, storeList);
			storeListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Scrolls back to the first row after each load.
		storeListView.setSelection(0);

		if (dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * 点击事件
	 */
	private void onClick() {
		findViewById(R.id.back1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Request code 1 is matched in onActivityResult.
		cityRel.setOnClickListener(new OnClickListener() {// 进入选择城市页面
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(YcbShopAddress.this,
								YcbCitySelActivity.class), 1);
					}
				});

		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			/**
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
			 * 
			 * @param status
			 *            地图状态改变开始时的地图状态
			 */
			public void onMapStatusChangeStart(MapStatus status) {

			}

			/**
			 * 地图状态变化中
			 * 
			 * @param status
			 *            当前地图状态
			 */
			public void onMapStatusChange(MapStatus status) {
			}

			/**
			 * 地图状态改变结束
			 * 
			 * @param status
			 *            地图状态改变结束后的地图状态
			 */
			public void onMapStatusChangeFinish(MapStatus status) {
				finishLg = status.target;

			}
		});

		// The switch does nothing while the empty-data view is showing. The label names the view
		// the next tap will show.
		findViewById(R.id.shop_address_maporlistLin).setOnClickListener(new OnClickListener() {// 切换地图与列表显示
					@Override
					public void onClick(View v) {
						if(notInfoRel.getVisibility()!=View.VISIBLE){
							if (mapRel.getVisibility() == View.VISIBLE) {
								isMap = false;
								changeTxt.setText("地图");
								// The city bar's top margin is 16 pixels over the list and 0 over
								// the map.
								LayoutParams params = (LayoutParams)(cityRel.getLayoutParams());
								params.topMargin = 16;
								cityRel.setLayoutParams(params);
								ListRel.setVisibility(View.VISIBLE);
								mapRel.setVisibility(View.GONE);
							} else {
								isMap = true;
								changeTxt.setText("列表");
								LayoutParams params = (LayoutParams)(cityRel.getLayoutParams());
								params.topMargin = 0;
								cityRel.setLayoutParams(params);
								
								mapRel.setVisibility(View.VISIBLE);
								ListRel.setVisibility(View.GONE);
							}
						}
						
					}
				});

		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {// 地图覆盖物点击事件

					@Override
					public boolean onMarkerClick(Marker marker) {
						Bundle bundle = marker.getExtraInfo();// 获取覆盖物的信息
						// The tapped marker's index becomes the highlighted entry, and the
						// currently shown card is passed as the old one.
						updateMarkerIcon(bundle.getInt("index"),
								viewFlipper.getDisplayedChild());
						// Shows the card with the same position as the tapped marker.
						viewFlipper.setDisplayedChild(bundle.getInt("index"));
						return false;
					}

				});

		viewFlipper.setOnTouchListener(new OnTouchListener() {// 底部信息切换

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = event.getX();
							break;
						case MotionEvent.ACTION_UP:
							float endX = event.getX();// 手指离开时的X坐标
							// With no entries there are no cards, so the gesture is ignored.
							if (storeList.isEmpty()) {
								break;
							}
							// A rightward swipe advances to the next card, then recenters and
							// highlights its entry.
							if (endX > startX) {
								viewFlipper.setInAnimation(YcbShopAddress.this,
										R.anim.in_leftright);
								viewFlipper
										.setOutAnimation(YcbShopAddress.this,
												R.anim.out_leftright);
								viewFlipper.showNext();
								updateMarkerIcon(
										viewFlipper.getDisplayedChild(),
										viewFlipper.getDisplayedChild() - 1);
							} else if (endX < startX) {// 从后向前翻页
								viewFlipper.setInAnimation(YcbShopAddress.this,
										R.anim.in_rightleft);
								viewFlipper
										.setOutAnimation(YcbShopAddress.this,
												R.anim.out_rightleft);
								viewFlipper.showPrevious();
								updateMarkerIcon(
										viewFlipper.getDisplayedChild(),
										viewFlipper.getDisplayedChild() + 1);
							} else { // 未滑动时，将地图移到当前卡片对应的位置
								MapStatus status = mBaiduMap.getMapStatus();
								float zoom = status.zoom;
								LatLng pt = new LatLng(Double.parseDouble(storeList.get(viewFlipper.getDisplayedChild()).get("addressX")), 
										Double.parseDouble(storeList.get(viewFlipper.getDisplayedChild()).get("addressY")));
								mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,zoom));
							}
						}
						// Consuming every event, including ACTION_DOWN, keeps the matching
						// ACTION_UP coming to this listener.
						return true;
					}
				});

		findViewById(R.id.shop_address_mapbigBtn).setOnClickListener(
				new OnClickListener() {// 放大地图显示级别

					@Override
					public void onClick(View v) {
						updateMapZoom(true);
					}
				});

		findViewById(R.id.shop_address_mapsmllBtn).setOnClickListener(
				new OnClickListener() {// 缩小地图显示级别

					@Override
					public void onClick(View v) {
						updateMapZoom(false);
					}
				});

		// Rows are offset by one from storeList, so position 1 reads storeList entry 0.
		storeListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only merchant rows open a detail page; service-center rows do nothing on tap.
				if ("1".equals(type)) {
					Intent intent = new Intent(YcbShopAddress.this,
							ShowShopInfoWebView.class);
					intent.putExtra("id",
							storeList.get(position - 1).get("businId"));
					intent.putExtra(
							"url",
							"http://api.shop.example/app/static/shangjiaxiangqing.html");
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * 更新地图覆盖物图标
	 */
	private void updateMarkerIcon(int indext, int oldIndext) {
		if (oldIndext == viewFlipper.getChildCount()) {

		} else {
			if (oldIndext == -1) {// 从后向前翻页
				oldIndext = viewFlipper.getChildCount() - 1;
			} else {

			}
		}
		// Clears all overlays, then recenters on entry indext at the current zoom and redraws
		// every marker with indext highlighted. For example, moving from card 2 to card 3 centers
		// on entry 3 and gives only marker 3 the highlight icon.
		if(storeList.size()>0){
			mBaiduMap.clear();
		}
		MapStatus status = mBaiduMap.getMapStatus();
		float zoom = status.zoom;
		LatLng pt = new LatLng(Double.parseDouble(storeList.get(indext).get(
				"addressX")), Double.parseDouble(storeList.get(indext).get(
				"addressY")));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt, zoom));
		try {
			setMarker(indext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true raises the zoom by one level and false lowers it, e.g. 12 becomes 13 or 11.
	 */
	private void updateMapZoom(boolean type) {
		MapStatus status = mBaiduMap.getMapStatus();
		float zoom = status.zoom;
		if (type) {// 放大地图级别
			zoom++;
		} else {
			zoom--;
		}

		// Target, overlook, rotation and screen point are copied from the current status, so only
		// the zoom changes.
		MapStatus mMapStatus = new MapStatus.Builder()
				.target(status.target).overlook(status.overlook)
				.rotate(status.rotate).targetScreen(status.targetScreen)
				.zoom(zoom).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

	}

	/**
	 * 获取服务商家信息
	 */
	private void getShopAddressData() {
		// Uses the current page, which is 1 at start and is reset to 1 by the city picker.
		String url = "";
		if ("1".equals(type)) {// 服务商家进入
			url = C.businPageList;
		} else if ("2".equals(type)) {// 客户中心进入
			url = C.serviceCenterList;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		if ("".equals(lat)) {
			map.put("addressX", "34.76803");
		} else {
			map.put("addressX", lat);
		}
		if ("".equals(lng)) {
			map.put("addressY", "113.66706");
		} else {
			map.put("addressY", lng);
		}
		map.put("pageIndex", "" + page);
		if ("1".equals(type)) {
			map.put("areaName", cityName);
			map.put("packgeId", "");
		} else {
			map.put("cityName", cityName);// 城市名
			map.put("serviceCenterType", "0");
		}
		
		String jsonDoc = XJson.mapToJsonObj(map);
		new HttpClient(this, true, true)
				.mSetOnGetResultListener(new mGetResultListener() {
					@Override
					public void mOnResult(int actionId, JSONObject result) {
						if (actionId == 0) {
							// Only the first load, before any adapter exists, forces the list
							// view; later loads leave the choice to initAdapter and isMap.
							if (adapter == null) {
								mapRel.setVisibility(View.GONE);
								ListRel.setVisibility(View.VISIBLE);
							}
							initGetInfo(result.toString());

						} else {
							notInfoRel.setVisibility(View.VISIBLE);
							mapRel.setVisibility(View.GONE);
							ListRel.setVisibility(View.GONE);
						}
					}
				}).execute(new String[] { url, jsonDoc });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			// Result 1 carries the chosen city; paging restarts at 1 on both the field and the
			// list view before reloading.
			case 1:
				cityName = data.getStringExtra("city");
				cityName_tv.setText(cityName);
				page = 1;
				storeListView.setPage(page);
				getShopAddressData();
				break;
			// Result 2 changes nothing.
			case 2:
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView follows the activity lifecycle: it resumes after super, and pauses and is
		// destroyed before super.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

}
