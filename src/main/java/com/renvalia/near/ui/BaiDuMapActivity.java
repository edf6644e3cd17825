/*
 * Shows violation hotspots near a saved position on a map, one category at a time, and lets the
 * user pick a spot to see its details. onCreate wires the views, centers the map on the saved
 * coordinates and starts getNearViolation, whose background request is parsed by getViolationData
 * into mapdataList and drawn by addBaiduMap. Tapping a category tab runs choice, which swaps the
 * three level icons, clears the selection and the marker cache, and fetches again. Tapping a
 * marker sets index, so addBaiduMap redraws it enlarged and getBottomData fills bottom_map for the
 * bottom dialog; tapping empty map clears index.
 */
package com.renvalia.near.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.WeizhangBottomDialog;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuMapActivity extends BaseActivity {
	private LinearLayout back_ll;
	private TextView title;
	private LoadingDialog dialog;
	private LinearLayout nearby_type_ll;
	private LinearLayout weizhang,hongdeng,chaosu,qita;// 4个违章类型分类
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	ImageView gaoweiImageView, zhongweiImageView, diweiImageView;
	/**
	 * Inflated in onCreate but never attached to the layout; it serves only as the source bitmap
	 * for the enlarged selected marker, so its frame visibilities and texts must be set before
	 * baseMarker renders it.
	 */
	private View weifaBigvView;
	FrameLayout gaoweiFrameLayout, zhongweiFrameLayout,
			diweiFrameLayout;
	TextView gaoweiTextView, zhongweiTextView, diweiTextView;
	/**
	 * violate_type is the selected category, 1 to 4, matching the choice positions and sent as
	 * busiType; index is the position in mapdataList of the selected marker, or -1 when none is
	 * selected.
	 */
	private int violate_type = 1, index = -1;
	/**
	 * Filled only by getViolationData, and only with entries that have both coordinates, so marker
	 * indices refer to this list rather than to the server array.
	 */
	private List<Map<String, String>> mapdataList = new ArrayList<Map<String, String>>();// 所有的地图数据
	/**
	 * Marker options cached by list index as a string; they are valid only for the current list
	 * and icons, which is why choice clears this before refetching.
	 */
	private Map<String, OverlayOptions> bitMap = new HashMap<String, OverlayOptions>();
	/**
	 * Icon resources for the high, middle and low levels of the current category; imgId is a
	 * field, so an entry whose level is none of the three keeps the previous marker's icon.
	 */
	private int gaoweiId, zhongweiId, diweiId, imgId;
	OverlayOptions option;
	/**
	 * Reused as the loop variable in addBaiduMap, so after a redraw it holds the last entry drawn.
	 */
	Map<String, String> map = new HashMap<String, String>();
	private ImageView baidu_map_mylocation;// 定位
	private String city;
	private WeizhangBottomDialog bottomDialog;
	/**
	 * Rebuilt for each selected marker: addBaiduMap puts the spot's own keys, then getBottomData
	 * adds the comment keys before handing it to the bottom dialog.
	 */
	private Map<String, String> bottom_map = new HashMap<String, String>();

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		initState();
		bottomDialog = new WeizhangBottomDialog(this);
		// 初始化各种控件
		title = (TextView) findViewById(R.id.common_title_txt);
		title.setText("附近违章");
		back_ll = ((LinearLayout) findViewById(R.id.common_title_back));
		nearby_type_ll = ((LinearLayout) findViewById(R.id.nearby_type_ll));
		weizhang = ((LinearLayout) findViewById(R.id.nearby_weizhang));
		hongdeng = ((LinearLayout) findViewById(R.id.nearby_hongdeng));
		chaosu = ((LinearLayout) findViewById(R.id.nearby_chaosu));
		qita = ((LinearLayout) findViewById(R.id.nearby_qita));
		map = new HashMap<String, String>();

		weifaBigvView = LayoutInflater.from(this).inflate(
				R.layout.weifatingche_bigimg, null);
		gaoweiFrameLayout = (FrameLayout) weifaBigvView
				.findViewById(R.id.weifatingche_bigimg_flayout_gaowei);
		zhongweiFrameLayout = (FrameLayout) weifaBigvView
				.findViewById(R.id.weifatingche_bigimg_flayout_zhongwei);
		diweiFrameLayout = (FrameLayout) weifaBigvView
				.findViewById(R.id.weifatingche_bigimg_flayout_diwei);
		gaoweiTextView = (TextView) weifaBigvView
				.findViewById(R.id.weifatingche_bigimg_tv_gaowei);
		zhongweiTextView = (TextView) weifaBigvView
				.findViewById(R.id.weifatingche_bigimg_tv_zhongwei);
		diweiTextView = (TextView) weifaBigvView
				.findViewById(R.id.weifatingche_bigimg_tv_diwei);
		gaoweiImageView = (ImageView) findViewById(R.id.baidu_map_gaowei);
		zhongweiImageView = (ImageView) findViewById(R.id.baidu_map_zhongwei);
		diweiImageView = (ImageView) findViewById(R.id.baidu_map_diwei);
		dialog = new LoadingDialog(BaiDuMapActivity.this);

		// mBaiduMap must be obtained here, before myLocation and onClick, which both use it.
		mMapView = (MapView) findViewById(R.id.baidu_mapView);
		baidu_map_mylocation = (ImageView) findViewById(R.id.baidu_map_location);
		mMapView.showZoomControls(false);// 不显示缩放控件
		mBaiduMap = mMapView.getMap();
		myLocation();// 定位到当前地。

		// These match the position 1 icons set in choice, since the first tab starts selected.
		gaoweiId = R.drawable.tingche_jinting_56;// 高位
		zhongweiId = R.drawable.tingche_gaowei_56;// 中位
		diweiId = R.drawable.tingche_weixian_56;// 低位

		// 网络请求
		getNearViolation();
		// 设置第一个按钮为选中
		weizhang.getChildAt(0).setSelected(true);
		// Listeners are registered after mBaiduMap exists; the request above runs asynchronously
		// and draws its result later in onPostExecute.
		onClick();
	}

	/*****
	 *
	 * 功能:设置选中效果
	 *
	 * @param position
	 ****/

	private void choice(int position) {
		// Tabs are the first four children of nearby_type_ll, child i standing for position i+1;
		// e.g. choice(3) marks child 2's icon selected and shows its indicator (child 1) while
		// hiding the other three.
		for (int i = 0; i < 4; i++) {
			LinearLayout ll = (LinearLayout) nearby_type_ll.getChildAt(i);
			if (position - 1 == i) {
				ll.getChildAt(0).setSelected(true);
				ll.getChildAt(1).setVisibility(View.VISIBLE);
			} else {
				ll.getChildAt(0).setSelected(false);
				ll.getChildAt(1).setVisibility(View.GONE);
			}
		}

		// A new category invalidates the selection and the cached options, which hold positions
		// and icons from the old list.
		violate_type = position;
		index = -1;
		bitMap.clear();
		// Recenters on the saved position; the map update happens asynchronously.
		myLocation();

		// Only positions 1 to 4 set icons; any other value keeps the previous category's icons.
		if (position == 1) {
			gaoweiId = R.drawable.tingche_jinting_56;
			zhongweiId = R.drawable.tingche_gaowei_56;
			diweiId = R.drawable.tingche_weixian_56;
			gaoweiImageView.setImageResource(R.drawable.tingche_jinting_56);
			zhongweiImageView.setImageResource(R.drawable.tingche_gaowei_56);
			diweiImageView.setImageResource(R.drawable.tingche_weixian_56);

		}
		if (position == 2) {
			gaoweiId = R.drawable.hongdeng_jinting_56;
			zhongweiId = R.drawable.hongdeng_gaowei_56;
			diweiId = R.drawable.hongdeng_weixian_56;
			gaoweiImageView.setImageResource(R.drawable.hongdeng_jinting_56);
			zhongweiImageView.setImageResource(R.drawable.hongdeng_gaowei_56);
			diweiImageView.setImageResource(R.drawable.hongdeng_weixian_56);
		}
		if (position == 3) {
			gaoweiId = R.drawable.chaosu_jinting_56;
			zhongweiId = R.drawable.chaosu_gaowei_56;
			diweiId = R.drawable.chaosu_weixian_56;
			gaoweiImageView.setImageResource(R.drawable.chaosu_jinting_56);
			zhongweiImageView.setImageResource(R.drawable.chaosu_gaowei_56);
			diweiImageView.setImageResource(R.drawable.chaosu_weixian_56);
		}
		if (position == 4) {
			gaoweiId = R.drawable.xingche_jinting_56;
			zhongweiId = R.drawable.xingche_gaowei_56;
			diweiId = R.drawable.xingche_weixian_56;
			gaoweiImageView.setImageResource(R.drawable.xingche_jinting_56);
			zhongweiImageView.setImageResource(R.drawable.xingche_gaowei_56);
			diweiImageView.setImageResource(R.drawable.xingche_weixian_56);
		}
		// Refetches with the new violate_type; the old markers stay until onPostExecute redraws.
		getNearViolation();
	}

	/*****
	 *
	 * 功能:网络请求
	 ****/

	protected void getNearViolation() {
		new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the background work starts.
				dialog.show();
			}

			@Override
			protected String doInBackground(String... params) {
				// The appended parameters begin with '&' right after this '?'.
				String url = C.conUrl+"/veh/vio/queryVioInMap?";
                // Falls back to a fixed city when the stored value is empty; the chosen value is
                // also kept in the city field.
                if("".equals(MySharedData.sharedata_ReadString(BaiDuMapActivity.this, "city")) ){
                    city = "郑州";
                }else {
                    city = MySharedData.sharedata_ReadString(BaiDuMapActivity.this, "city");
                }
				url += "&city=" +city+"&busiType="+violate_type;
				// Any exception below leaves result empty, which getViolationData then fails to
				// parse and ignores.
				String result="";
				try{
                    // The request timeout comes from an integer resource.
                    result = HttpHelper.getJsonData(BaiDuMapActivity.this, url, true, BaiDuMapActivity.this.getResources().getInteger(R.integer.http_get_time_shop));
                } catch (Exception e){

                }
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// Back on the UI thread: parsing must come first so addBaiduMap draws the new
				// list.
				if (dialog.isShowing())
					dialog.dismiss();
				getViolationData(result);
				addBaiduMap();
			}
		}.execute(C.highViolations);
	}

	/*****
	 *
	 * 功能: 解析数据
	 *
	 * @param result
	 ****/

	private void getViolationData(String result) {
		try {
			JSONObject reObject = new JSONObject(result);
			// Only a successful response replaces the list; on a failure message it is toasted,
			// and on unparsable input the exception is printed, so in both cases the previous
			// entries stay and are redrawn.
			if (reObject.getBoolean("isSuccess")) {
				if (mapdataList.size() > 0) {
					mapdataList.clear();
				}
				JSONObject object_2 = reObject.getJSONObject("resultData");
				JSONArray array = object_2.getJSONArray("vioInfoInMap");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// getString throws on a missing key, which jumps to the catch and drops this
					// and all later entries while keeping those already added.
					map.put("roadname", object.getString("roadname"));
					map.put("wfdetail", object.getString("wfdetail"));
					map.put("month_vio_count",
							object.getString("month_vio_count"));
					map.put("history_vio_count",
							object.getString("history_vio_count"));
					map.put("lat", object.getString("latitude"));
					// The server key "longtitude" is read as spelled; both coordinates are stored
					// as strings and parsed only when drawn.
					map.put("lon", object.getString("longtitude"));
					map.put("level", object.getString("level"));
					map.put("flowid", object.getString("flowid"));

					// Entries with an empty coordinate are dropped, so list positions can differ
					// from array positions.
					if(!TextUtils.isEmpty(object.getString("longtitude")) && !TextUtils.isEmpty(object.getString("latitude"))){
						mapdataList.add(map);
					}

				}
			} else {
				MyToast.t(this, reObject.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*****
	 *
	 * 功能:定位到保存的位置
	 ****/

	private void myLocation() {
		// Reads the saved coordinates off the UI thread and posts the map update back to it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				double lat,lon;
				// An empty saved value falls back to a fixed default coordinate; a non-numeric one
				// makes parseDouble throw on this thread, so no update is posted.
				if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lat_"))){
					lat=Double.valueOf(34.809086);// 纬度
				}else {
					lat=Double.parseDouble(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lat_"));// 纬度
				}
				if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lon_"))){
					lon=Double.valueOf(113.678024);// 经度
				}else {
					lon=Double.parseDouble(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lon_"));// 经度
				}

				// The map is changed on the UI thread; only the saved position is read here.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Enabling the location layer before setting the data makes the saved
						// point show with the icon configured below.
						mBaiduMap.setMyLocationEnabled(true);
						MyLocationData locData = new MyLocationData.Builder()
								.direction(0) // 0 方向
								.latitude(lat).longitude(lon).build();
						mBaiduMap.setMyLocationData(locData);
						// 设置定位图标
						MyLocationConfiguration config = new MyLocationConfiguration(
								MyLocationConfiguration.LocationMode.NORMAL, true,
								BitmapDescriptorFactory
										.fromResource(R.drawable.position_42));
						mBaiduMap.setMyLocationConfigeration(config);
						// 更新地图中心位置
						LatLng pt = new LatLng(lat, lon);
						// Zoom is four steps below the maximum; e.g. a maximum of 21 gives 17.
						float f = mBaiduMap.getMaxZoomLevel();// 获取最大比例
						mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,					f - 4));// 比最大比例小4级
					}
				});
			}
		}).start();

	}

	/*****
	 *
	 * 功能:初始化事件监听
	 ****/

	private void onClick() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Both marker kinds carry their mapdataList position under "index".
				Bundle bundle = marker.getExtraInfo();
				index = bundle.getInt("index");
				// Redraws with this marker enlarged, which also starts the bottom data request.
				addBaiduMap();
				// 点击之后使map居中
				Map<String, String> map_loc = new HashMap<String, String>();
				map_loc = mapdataList.get(index);
				LatLng pt = new LatLng(Double.parseDouble(map_loc.get("lat")),
						Double.parseDouble(map_loc.get("lon")));
				float f = mBaiduMap.getMaxZoomLevel();// 获取最大比例
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,
						f - 4));// 比最大比例小4级
				// Returning true marks the click as handled.
				return true;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapPoiClick(MapPoi poi) {
			}

			@Override
			public void onMapClick(LatLng point) {
				// Tapping empty map clears the selection and redraws every marker at normal size.
				index = -1;
				if(bottomDialog.isShowing()){
					bottomDialog.dismiss();
				}
				addBaiduMap();
			}
		});

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				// Any map move or zoom closes the bottom dialog.
				if (bottomDialog.isShowing()) {
					bottomDialog.dismiss();
				}
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// Once movement ends the location button gets its normal background; the click
				// handler below switches it to the current-location background.
				baidu_map_mylocation.setBackgroundResource(R.drawable.position_90);
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
			}
		});
		// 按钮的点击事件
		baidu_map_mylocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				double lat,lon;
				// Uses the same saved keys as myLocation but its own fixed defaults when empty,
				// and only recenters without updating the location data.
				if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lat_"))){
					lat=Double.valueOf(39.915119);// 纬度
				}else {
					lat=Double.parseDouble(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lat_"));// 纬度
				}
				if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lon_"))){
					lon=Double.valueOf(116.403963);// 经度
				}else {
					lon=Double.parseDouble(MySharedData.sharedata_ReadString(BaiDuMapActivity.this,"lon_"));// 经度
				}

				// pt使地图按那个点进行缩放
				LatLng pt = new LatLng(lat, lon);
				float f = mBaiduMap.getMaxZoomLevel();// 获取最大比例
				baidu_map_mylocation
						.setBackgroundResource(R.drawable.position_current_90);
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,
						f - 4));// 比最大比例小4级
			}
		});
		// 返回
		back_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 违章ll
		weizhang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tabs call choice with positions 1 to 4 in the child order of nearby_type_ll.
				choice(1);
			}
		});
		// 红灯
		hongdeng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				choice(2);
			}
		});
		// 超速。
		chaosu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				choice(3);
			}
		});
		// 其他
		qita.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				choice(4);
			}
		});
	}

	/*****
	 *
	 * 功能:在地图上添加所有覆盖物。
	 ****/

	private void addBaiduMap() {
		try {
			// Every call clears all overlays and redraws the whole list, so a selection change
			// only needs to alter index and call this again.
			mBaiduMap.clear();
			if (mapdataList.size() != 0) {
				int size = mapdataList.size();
				// One exception, e.g. an unparsable coordinate, ends the loop and leaves the later
				// entries undrawn.
				for (int i = 0; i < size; i++) {
					map = mapdataList.get(i);
					LatLng pt = new LatLng(Double.parseDouble(map.get("lat")),
							Double.parseDouble(map.get("lon")));
					String level = map.get("level");
					// The selected entry is drawn from weifaBigvView: the frame matching its level
					// is shown with the month count and the others hidden; a level outside the
					// three leaves the frames as last set.
					if (i == index) {
						if (level.equals("高")) {
							gaoweiFrameLayout.setVisibility(View.VISIBLE);
							zhongweiFrameLayout.setVisibility(View.GONE);
							diweiFrameLayout.setVisibility(View.GONE);
							gaoweiTextView.setText(map.get("month_vio_count")
									+ "次/最近");
						} else if (level.equals("中")) {
							gaoweiFrameLayout.setVisibility(View.GONE);
							zhongweiFrameLayout.setVisibility(View.VISIBLE);
							diweiFrameLayout.setVisibility(View.GONE);
							zhongweiTextView.setText(map.get("month_vio_count")
									+ "次/最近");
						} else if (level.equals("低")) {
							gaoweiFrameLayout.setVisibility(View.GONE);
							zhongweiFrameLayout.setVisibility(View.GONE);
							diweiFrameLayout.setVisibility(View.VISIBLE);
							diweiTextView.setText(map.get("month_vio_count")
									+ "次/最近");
						}
						//底部数据请求来了
						bottom_map.clear();
						bottom_map.put("flowid", map.get("flowid"));
						bottom_map.put("roadname", map.get("roadname"));
						bottom_map.put("wfdetail", map.get("wfdetail"));

						getBottomData(map.get("flowid"));

						// baseMarker renders the view as it is now, so texts and visibility must
						// already be set.
						baseMarker(weifaBigvView, index, pt);
						float f = mBaiduMap.getMaxZoomLevel();// 获取最大比例
						mBaiduMap.setMapStatus(MapStatusUpdateFactory
								.newLatLngZoom(pt, f - 4));// 比最大比例小4级
					} else {
						// Unselected entries get the small icon of their level for the current
						// category.
						if (level.equals("高")) {
							imgId = gaoweiId;
						} else if (level.equals("中")) {
							imgId = zhongweiId;
						} else if (level.equals("低")) {
							imgId = diweiId;
						}
						// The list position doubles as the cache key; e.g. entry 5 is cached under
						// "5".
						imgMarker(i + "", imgId, i, pt);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * 功能: 底部数据请求
	 *
	 */

	private void getBottomData(String id) {
		// The path is the flowid, the stored cardid and a trailing 0.
		String url = C.socialcommentList + id + "/" + MySharedData.sharedata_ReadString(this, "cardid") + "/0";
		try {
			MyHttpUtils.getInstance().get(BaiDuMapActivity.this, false,false,url, null, new MyHttpUtils.XCallBack() {
				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getBoolean("isSuccess")) {
							JSONObject jsonObject1 = jsonObject.getJSONObject("resultData");
							JSONArray array = jsonObject1.getJSONArray("comments");
							// totalCounts is stored on every successful response; the first
							// comment's fields are added only when the list is not empty.
							bottom_map.put("totalCounts", jsonObject1.getString("totalCounts"));

							if (array.length() > 0) {
								// Only the first comment is used.
								JSONObject jsonObject2 = array.getJSONObject(0);
								JSONObject userInfo = jsonObject2.getJSONObject("userInfo");
								JSONObject vipInfo = jsonObject2.getJSONObject("vipInfo");

								bottom_map.put("userName", userInfo.getString("userName"));
								bottom_map.put("avatorPath", userInfo.getString("avatorPath"));
								bottom_map.put("carName", userInfo.getString("carName"));
								bottom_map.put("carImg", userInfo.getString("carImg"));
								bottom_map.put("gender", userInfo.getString("gender"));
								bottom_map.put("vauth", userInfo.getString("vauth"));
								bottom_map.put("svip", vipInfo.getString("svip"));
								bottom_map.put("isVip", vipInfo.getString("isVip"));
								bottom_map.put("content", jsonObject2.getString("content"));
								bottom_map.put("id", jsonObject2.getString("id"));
								bottom_map.put("storey", jsonObject2.getString("storey"));
								bottom_map.put("commentCount", jsonObject2.getString("commentCount"));
								bottom_map.put("praisedCount", jsonObject2.getString("praisedCount"));
								bottom_map.put("createTime", jsonObject2.getString("createTime"));
								bottom_map.put("praisedByMe", jsonObject2.getString("praisedByMe"));
								bottom_map.put("parentComment", jsonObject2.getString("parentComment"));
								bottom_map.put("reportedByMe", jsonObject2.getString("reportedByMe"));
							}
							// The dialog receives the current category with the map; on onFail or
							// a parse error it is not updated.
							bottomDialog.setData(violate_type,bottom_map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String result) {
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/***** 功能: 设置图片，放大 ****/

	private void baseMarker(View view, int index, LatLng pt) throws Exception {

		// Snapshots the view as a bitmap, so it reflects the view's state at this call.
		BitmapDescriptor bmp = BitmapDescriptorFactory.fromView(view);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(pt).icon(bmp);
		// 在地图上添加Marker，并显示
		Marker marker = (Marker) (mBaiduMap.addOverlay(option));
		// Keeps the enlarged marker above the small ones it may overlap.
		marker.setToTop();

		Bundle bundle = new Bundle();
		// Lets the marker click listener find this entry in mapdataList.
		bundle.putInt("index", index);
		marker.setExtraInfo(bundle);

	}

	/*****
	 *
	 * 功能: 覆盖物
	 *
	 * @param imString 缓存覆盖物的键
	 * @param imgId 图片资源
	 * @param index 数据下标
	 * @param pt 坐标点
	 * @throws Exception
	 ****/

	private void imgMarker(String imString, int imgId, int index, LatLng pt)
			throws Exception {
		try {
			// A cached option keeps the position and icon it was built with, so the cache must be
			// cleared whenever the list or icons change, as choice does.
			if (bitMap.containsKey(imString)) {
				option = bitMap.get(imString);
			} else {
				BitmapDescriptor bmp = BitmapDescriptorFactory
						.fromResource(imgId);
				option = new MarkerOptions().position(pt).icon(bmp);
				bitMap.put(imString, option);
			}
			// 在地图上添加Marker，并显示
			Marker marker = (Marker) (mBaiduMap.addOverlay(option));
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			marker.setExtraInfo(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The map view is torn down before the activity's own teardown.
	 */
	@Override
	protected void onDestroy() {
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The map view resumes first; analytics failures are swallowed so they cannot stop the
		// resume.
		mMapView.onResume();
		try {
			StatService.onResume(this);
			MobclickAgent.onResume(this);
		} catch (Exception e) {

		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			// Analytics pause errors are printed, then the map view is paused before the
			// superclass.
			StatService.onPause(this);
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mMapView.onPause();
		super.onPause();

	}
}
