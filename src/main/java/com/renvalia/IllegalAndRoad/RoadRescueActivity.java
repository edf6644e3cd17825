/*
 * Road-rescue screen: shows a map with the traffic layer, centred on a stored location, turns that
 * location into an address line, and links to the insurance-report, flashlight, fault-light and
 * accident-responsibility pages. initMyLocation reads "lat_" and "lon_" from MySharedData on a
 * worker thread, falls back to fixed coordinates, then requests a reverse geocode and sets the
 * my-location overlay and zoom. The GeoCoder listener dismisses the loading dialog and stores
 * address, which the send-address button needs before it builds a share link and adds
 * ShareFragment. mHandler, passed to that fragment, removes it on message 5000. The lifecycle
 * methods forward to MapView and StatService and switch the location layer on and off.
 */
package com.renvalia.IllegalAndRoad;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.near.ui.RoadLightActivity;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.share.ShareFragment;
import com.renvalia.shop.ui.ShowShopInfoWebView;

/**
 * 路救
 */
public class RoadRescueActivity extends BaseActivity {

	private LinearLayout ll_toubaobaoan, ll_shoudiantong, ll_guzhangdeng,
			ll_shiguzeren, ll_back, ll_sendAddress;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private TextView currentAddress, kaiguan;
	private float mCurrentAccracy;
	/**
	 * Cleared by the first initMyLocation call, so only that call animates the map.
	 */
	private volatile boolean isFristLocation = true;
	private double mCurrentLatitude;
	private double mCurrentLongitude;
	private GeoCoder mSearch;
	private View positionimgView;
	/**
	 * Stays empty until a reverse geocode succeeds; the send-address button refuses to share while
	 * it is empty.
	 */
	private String address = "";
	private String shareUrl = "";
	private ShareFragment fragment;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roadrescue);
		initState();
		mMapView = (MapView) findViewById(R.id.roadrescue_mv_bmapView);
		mMapView.showZoomControls(false);// 去掉地图上显示放大和缩小的控件
		mBaiduMap = mMapView.getMap();
		// 开启交通图
		mBaiduMap.setTrafficEnabled(true);
		isFristLocation = true;
		// Field initialisers run before onCreate, so mHandler is already non-null when it is given
		// to the fragment.
		fragment = new ShareFragment(mHandler, RoadRescueActivity.this);
		ll_toubaobaoan = (LinearLayout) findViewById(R.id.roadrescue_ll_toubaobaoan);
		ll_toubaobaoan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到投保报案界面
				startActivity(new Intent(RoadRescueActivity.this,
						InsuranceReportActivity.class));
			}
		});
		positionimgView = LayoutInflater.from(this).inflate(
				R.layout.myposition_img, null);
		currentAddress = (TextView) findViewById(R.id.roadrescue_tv_address);
		kaiguan = (TextView) findViewById(R.id.roadrescue_tv_kaiguan);
		ll_shoudiantong = (LinearLayout) findViewById(R.id.roadrescue_llayout_shoudiantong);
		ll_shoudiantong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到手电筒界面
				startActivity(new Intent(RoadRescueActivity.this,
						RoadLightActivity.class));
			}
		});
		ll_guzhangdeng = (LinearLayout) findViewById(R.id.roadrescue_llayout_guzhangdeng);
		ll_guzhangdeng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RoadRescueActivity.this,
						ShowShopInfoWebView.class);
				intent.putExtra("url", C.guZhangDeng);
				intent.putExtra("title", "故障灯详解");
				startActivity(intent);
			}
		});
		ll_shiguzeren = (LinearLayout) findViewById(R.id.roadrescue_llayout_shiguzeren);
		ll_shiguzeren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RoadRescueActivity.this,
						ShowShopInfoWebView.class);
				intent.putExtra("url", C.shiguzeren);
				intent.putExtra("title", "事故责任");
				startActivity(intent);
			}
		});
		ll_sendAddress = (LinearLayout) findViewById(R.id.roadrescue_ll_sendAddress);
		ll_sendAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty address means no successful reverse geocode yet, so there is nothing to
				// share.
				if ("".equals(address)) {
					MyToast.t(RoadRescueActivity.this, "位置获取失败!");
				} else {
					try {
						// Coordinates are joined with an underscore: 39.915119 and 116.403963 give
						// loc=39.915119_116.403963.
						shareUrl = "http://share.example/share/mapredrict?loc="
								+ mCurrentLatitude + "_" + mCurrentLongitude;
						Log.e("shareUrl", shareUrl);
						fragment.setData(
								shareUrl,
								"http://app.example/app/im/image/app_logo_v3.png",
								"我急需要路救援,快来帮我", "我的位置: " + address);
						FragmentTransaction transaction = getFragmentManager()
								.beginTransaction();
						// The fragment is added on a tap when it is not already added and removed
						// only when message 5000 arrives.
						if (!fragment.isAdded()) {
							transaction.add(R.id.fragment_ll, fragment);
						}
						transaction.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		ll_back = (LinearLayout) findViewById(R.id.roadrescue_llayout_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoadRescueActivity.this.finish();
			}
		});

		dialog = new LoadingDialog(this);
		// The listener field is initialised before onCreate, so it is ready when registered here.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(listener);
		// This zoom is a starting value; the worker thread later sets zoom to the maximum level
		// minus 4, so a maximum of 21 gives 17.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(msu);
		initMyLocation();// 设置默认显示自己的位置
	}

	/**
	 * Bound to the UI thread that built the activity, so fragment transactions run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5000:
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initMyLocation() {
		dialog.show();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A missing or empty stored value falls back to the default coordinate; a
					// non-empty one must parse as a double.
					if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(
							RoadRescueActivity.this, "lat_"))) {
						mCurrentLatitude = 39.915119;
					} else {
						mCurrentLatitude = Double
								.parseDouble(MySharedData.sharedata_ReadString(
										RoadRescueActivity.this, "lat_"));
					}
					if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(
							RoadRescueActivity.this, "lon_"))) {
						mCurrentLongitude = 116.403963;
					} else {
						mCurrentLongitude = Double
								.parseDouble(MySharedData.sharedata_ReadString(
										RoadRescueActivity.this, "lon_"));
					}

					// 显示我的位置
					LatLng ptCenter = new LatLng(mCurrentLatitude,
							mCurrentLongitude);
					// The reverse geocode runs asynchronously; its answer arrives in
					// listener.onGetReverseGeoCodeResult, which also closes the dialog opened
					// above.
					mSearch.reverseGeoCode((new ReverseGeoCodeOption())
							.location(ptCenter));
					// 开启定位图层
					mBaiduMap.setMyLocationEnabled(true);
					// 构造定位数据
					MyLocationData locData = new MyLocationData.Builder()
							.direction(0)
							// 此处设置开发者获取到的方向信息，顺时针0-360
							.latitude(mCurrentLatitude)
							.longitude(mCurrentLongitude).build();
					// 设置定位数据
					mBaiduMap.setMyLocationData(locData);
					MyLocationConfiguration config = new MyLocationConfiguration(
							MyLocationConfiguration.LocationMode.NORMAL, true,
							BitmapDescriptorFactory
									.fromResource(R.drawable.position_cur_94));
					mBaiduMap.setMyLocationConfigeration(config);
					// 地图的中心点，缩放级别为参数
					LatLng pt = new LatLng(mCurrentLatitude, mCurrentLongitude);
					// 获取地图最大的缩放级别
					float f = mBaiduMap.getMaxZoomLevel();
					// Centres on the same point as the overlay and replaces the zoom of 15 set in
					// onCreate.
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
							pt, f - 4));
				}
			}).start();
			// Runs on the UI thread right after the worker starts, using whatever values the
			// coordinate fields hold at that moment.
			if (isFristLocation) {
				isFristLocation = false;
				LatLng ll = new LatLng(mCurrentLatitude, mCurrentLongitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 定位相关
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// Forward geocoding is never requested here, so this callback only returns.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {

				return;
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// The dialog is closed whether the lookup succeeded or not, so a failed lookup does
			// not leave it showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				currentAddress.setText("获取位置失败");
			} else {// 由坐标获取地址 在结果中获取地址
				address = result.getAddress();
				currentAddress.setText(address);
			}
		}
	};

	// 定位相关结束

	@Override
	protected void onStart() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The MapView and GeoCoder are released here; mMapView is then nulled so the map is not
		// reused after destroy.
		super.onDestroy();
		// map view 销毁后不在处理新接收的位置
		mMapView.onDestroy();
		mSearch.destroy();
		mMapView = null;
	}

	@Override
	protected void onResume() {
		try{
			// Exceptions from StatService are swallowed so that statistics never stop the map from
			// resuming.
			StatService.onResume(this);
		}catch (Exception e) {
		}
		super.onResume();
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		// Unlike onResume, a StatService failure here is logged before pausing the map.
		try{
			StatService.onPause(this);
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();

		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
	}
}
