/*
 * Shows one store, passed in as the JSON built by YcbSelStoreActivity.adapterToMap, as a marker on
 * a Baidu map with an info card. onCreate calls findViewById, which reads the extras, binds the
 * views, builds the map and card through initDataShow, and wires the back and pay buttons. The
 * card offers navigation, a call dialog and a detail web page, each reading from the same parsed
 * JSON object. Paying opens YcbPaymentActivity with request 11, and a result 1 from it closes this
 * screen with result 1. The MapView is driven through the activity's resume, pause and destroy
 * callbacks.
 */
package com.renvalia.yangchebao.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.ShowShopInfoWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大保健选择保养店地图浏览界面
 *
 */
public class YcbSelStoreMapActivity extends BaseActivity {

	private LinearLayout backLin;

	private MapView mapView;

	private BaiduMap baiduMap;

	private TextView titleTV, payTxt;

	/**
	 * Set only when initDataShow parses the store JSON. Otherwise it stays null and is sent as
	 * null to the payment screen.
	 */
	private String storeId;

	private String city, taocanInfo, zengpinInfo, givePhone, isGiveFriend;

	private ViewFlipper viewFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_sel_store_map);
		findViewById();
	}

	private void findViewById() {
		city = getIntent().getStringExtra("city");
		taocanInfo = getIntent().getStringExtra("taocanInfo");
		zengpinInfo = getIntent().getStringExtra("zengpinInfo");
		givePhone = getIntent().getStringExtra("givePhone");
		isGiveFriend = getIntent().getStringExtra("isGiveFriend");

		backLin = (LinearLayout) findViewById(R.id.big_health_selstoremap_back);
		titleTV = (TextView) findViewById(R.id.big_health_selstoremap_titletxt);
		payTxt = (TextView) findViewById(R.id.big_health_storemap_paytxt);
		mapView = (MapView) findViewById(R.id.big_health_selstoremap_bmapView);
		// baiduMap must be obtained before initDataShow runs, because that method adds the marker
		// and moves the camera through it.
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		viewFlipper = (ViewFlipper) findViewById(R.id.big_health_selstoremap_infowindow_viewFlipper);
		initDataShow();
		backLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YcbSelStoreMapActivity.this, YcbPaymentActivity.class);
				intent.putExtra("storeId", storeId);
				// The store name is taken from the title text, which initDataShow filled from the
				// same JSON.
				intent.putExtra("storeName", titleTV.getText().toString());
				intent.putExtra("givePhone", givePhone);
				intent.putExtra("taocanInfo", taocanInfo);
				intent.putExtra("zengpinInfo", zengpinInfo);
				intent.putExtra("isGiveFriend", isGiveFriend);
				startActivityForResult(intent, 11);
			}
		});
	}

	/**
	 * 地图位置显示
	 */
	private void initDataShow() {
		try {
			String dataStr = getIntent().getStringExtra("storeData");
			// Any failure from here on (bad JSON, a missing key, non-numeric coordinates) jumps to
			// the catch at the end of the method, so the marker or the card may never be added.
			if (!"".equals(dataStr)) {
				JSONObject reObject = new JSONObject(dataStr);
				storeId = reObject.getString("id");
				titleTV.setText(reObject.getString("name"));
				// Coordinates arrive as strings under lat and lon, the keys the list screen filled
				// from businAddressX and businAddressY.
				LatLng pt = new LatLng(Double.parseDouble(reObject.getString("lat")), Double.parseDouble(reObject
						.getString("lon")));
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dabaojian_ditudingwei);
				OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap);
				Marker marker = (Marker) (baiduMap.addOverlay(option));
				// Centers the camera on the store at zoom level 12.
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt, 12));

				LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view=inflater.inflate(R.layout.store_mapview_info_bighealth_item, null);	
				final TextView itemName = (TextView) view.findViewById(R.id.mapview_item_name);
				final ImageView view1 = (ImageView) view.findViewById(R.id.mapview_item_image1);
				final ImageView view2 = (ImageView) view.findViewById(R.id.mapview_item_image2);
				final TextView itemDistance = (TextView) view.findViewById(R.id.mapview_item_distance);
				final TextView itemAddress = (TextView) view.findViewById(R.id.mapview_item_address);
				final TextView phoneBtn = (TextView) view.findViewById(R.id.mapview_item_phone);
				
				itemName.setText(reObject.getString("name"));
				// Distance is shown as the raw value followed by km; for example, 3.2 becomes
				// 3.2km.
				itemDistance.setText(reObject.getString("distance")+"km");
				itemAddress.setText(reObject.getString("address"));
				
				view.findViewById(R.id.mapview_item_daohang).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(YcbSelStoreMapActivity.this, NavigationActivity.class);
							// NavigationActivity receives the longitude under lng, taken from the
							// lon key.
							intent.putExtra("lat", reObject.getString("lat"));
							intent.putExtra("lng", reObject.getString("lon"));
							intent.putExtra("name", reObject.getString("name"));
							intent.putExtra("address", reObject.getString("address"));
							startActivity(intent);
						} catch (Exception e) {
							//百度地图调用失败，则提示重新导航
							MyToast.t(YcbSelStoreMapActivity.this, "百度地图调用失败，请重新导航");
						}
					}
				});
				phoneBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dialog = new AlertDialog.Builder(YcbSelStoreMapActivity.this).create();
						View layout = LayoutInflater.from(YcbSelStoreMapActivity.this).inflate(
								R.layout.layout_dabaojian_phone_dialog,null);
						TextView phoneTxt = (TextView) layout.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
						Button cancleBtn = (Button) layout.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
						Button telBtn = (Button) layout.findViewById(R.id.dabaojian_phone_dialog_telBtn);

						// Not cancelable, so only the cancel or call button closes the dialog.
						dialog.setCancelable(false);
						dialog.show();
						// The layout is set after show(), which lets it replace the content
						// AlertDialog installs when it is first shown.
						dialog.getWindow().setContentView(layout);
						try {
							// If the phone key is missing, the label keeps its layout text; the
							// call button reads the key again on its own.
							phoneTxt.setText(reObject.getString("phone"));
						} catch (JSONException e) {
						}
						telBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								try {
									Intent intent;
									// ACTION_CALL dials at once. If starting it throws, for
									// example a SecurityException when the call permission is
									// refused, a toast says dialing is blocked.
									intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
											+ reObject.getString("phone")));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									MyToast.t(YcbSelStoreMapActivity.this, "拨号功能被禁止，无法进行拨号");
								}
							}
						});
						cancleBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				});
				// Tapping elsewhere on the card opens the store's detail page in a web view, keyed
				// by the store id.
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(YcbSelStoreMapActivity.this, ShowShopInfoWebView.class);
							intent.putExtra("id", reObject.getString("id"));
							intent.putExtra("url", "http://api.carservice.example/app/static/shangjiaxiangqing.html");
							startActivity(intent);
						} catch (Exception e) {
						}
					}
				});
				
				// Looks the flipper up again if it is still unassigned, before the card is added
				// to it.
				if (viewFlipper == null) {
					viewFlipper = (ViewFlipper) findViewById(R.id.big_health_selstoremap_infowindow_viewFlipper);
				} 
				viewFlipper.addView(view);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes result 1 from the payment screen back to the list screen, which then closes in
		// turn.
		if (requestCode == 11 && resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume, pause and destroy callbacks forwarded to it; these
		// three methods do that.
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
