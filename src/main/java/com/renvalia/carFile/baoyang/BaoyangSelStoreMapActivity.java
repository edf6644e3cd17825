/*
 * Shows one store on a Baidu map. The store row arrives as a JSON string in the "storeData" extra,
 * and initDataShow places a marker, centres the map on it at zoom 12 and adds an info card to the
 * ViewFlipper. The card offers navigation, a phone dialog that can place a call, and a tap that
 * opens a store detail web page. onResume, onPause and onDestroy forward to the MapView, and
 * onActivityResult passes one specific result back to the caller and closes.
 */
package com.renvalia.carFile.baoyang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.shop.ui.ShowShopInfoWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店位置地图
 *
 */
public class BaoyangSelStoreMapActivity extends BaseActivity{

	private String city;
	
	private ViewFlipper viewFlipper;
	
	private LinearLayout backLin;
	
	private TextView titleTV;
	
	private MapView mapView;
	
	private BaiduMap baiduMap;
	
	private TextView payTxt;
	
	/**
	 * Set from the row's "id" field in initDataShow.
	 */
	private String storeId; //门店id
	
	private String taocanInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_big_health_sel_store_map);
            initState();
            findViewById();
    }

    private void findViewById() {
    	city = getIntent().getStringExtra("city");
    	taocanInfo = getIntent().getStringExtra("taocanInfo");
    	backLin = (LinearLayout) findViewById(R.id.big_health_selstoremap_back);
    	titleTV = (TextView) findViewById(R.id.big_health_selstoremap_titletxt);
    	payTxt = (TextView) findViewById(R.id.big_health_storemap_paytxt);
    	mapView = (MapView) findViewById(R.id.big_health_selstoremap_bmapView);
    	// baiduMap must come from the MapView before initDataShow adds overlays to it.
    	baiduMap = mapView.getMap();
    	mapView.showZoomControls(false);
    	viewFlipper = (ViewFlipper) findViewById(R.id.big_health_selstoremap_infowindow_viewFlipper);
    	// Called only after baiduMap, titleTV and viewFlipper are set, since it uses all three.
    	initDataShow();
    	backLin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaoyangSelStoreMapActivity.this.finish();
			}
		});
    }
    
    /**
     * 数据显示
     */
    private void initDataShow() {
		// One try covers the whole setup, so the first missing field or bad coordinate stops the
		// rest. Steps already done, such as the title or the marker, stay in place.
		try {
			String dataStr = getIntent().getStringExtra("storeData");
			// An empty extra leaves the screen with no marker and no card.
			if(!"".equals(dataStr)){
				final JSONObject reObject = new JSONObject(dataStr);
				Log.i("storeMap", reObject.toString());
				
				storeId = reObject.getString("id");
				titleTV.setText(reObject.getString("name"));
				
				// lat and lng arrive as strings and are parsed here; a non-numeric value throws
				// NumberFormatException and ends the setup.
				LatLng pt = new LatLng(
						Double.parseDouble(reObject.getString("lat")),
						Double.parseDouble(reObject.getString("lng")));
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dabaojian_ditudingwei);
				OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap);
				Marker marker = (Marker) baiduMap.addOverlay(option);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(pt,12);
				baiduMap.setMapStatus(u );
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.store_mapview_info_bighealth_item, null);
				TextView itemName = (TextView)view.findViewById(R.id.mapview_item_name);
				ImageView mapItemImage1 = (ImageView) view.findViewById(R.id.mapview_item_image1);
				ImageView mapItemImage2 = (ImageView) view.findViewById(R.id.mapview_item_image2);
				TextView itemDistance = (TextView)view.findViewById(R.id.mapview_item_distance);
				TextView itemAddress = (TextView)view.findViewById(R.id.mapview_item_address);
				TextView phoneBtn = (TextView) view.findViewById(R.id.mapview_item_phone);
				itemName.setText(reObject.getString("name"));
				// Unlike the list item, the card shows only the value followed by "km", e.g.
				// "2.5km".
				itemDistance.setText(reObject.getString("distance")+"km");
				itemAddress.setText(reObject.getString("address"));
				
				// Navigation gets the store's coordinates, name and address as strings; any
				// failure shows a toast.
				view.findViewById(R.id.mapview_item_daohang).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(BaoyangSelStoreMapActivity.this, NavigationActivity.class);
							intent.putExtra("lat", reObject.getString("lat"));
							intent.putExtra("lng", reObject.getString("lng"));
							intent.putExtra("name", reObject.getString("name"));
							intent.putExtra("address", reObject.getString("address"));
							startActivity(intent);
						} catch (Exception e) {
							MyToast.t(BaoyangSelStoreMapActivity.this, "百度地图调用失败，请重新导航");
						}
					}
				});
				
				phoneBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog dialog;
						dialog = new AlertDialog.Builder(BaoyangSelStoreMapActivity.this).create();
						View view = LayoutInflater.from(BaoyangSelStoreMapActivity.this).inflate(R.layout.layout_dabaojian_phone_dialog, null);
						
						TextView phoneTxt = (TextView) view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
						Button cancleBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
						Button telBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
						
						// Not cancelable, so only the two buttons close it; the custom content is
						// set after show.
						dialog.setCancelable(false);
			        	dialog.show();
			        	dialog.getWindow().setContentView(view);
			        	
			        	// A missing "tel" leaves the layout's default text, and the dialog still
			        	// shows.
			        	try {
							phoneTxt.setText(reObject.getString("tel"));
						} catch (JSONException e) {}
			        	
			        	telBtn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								
								try {
									// tel is read again at click time from the same JSON object; a
									// lookup or call failure shows the dialing-blocked toast.
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + reObject.getString("tel")));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
									MyToast.t(BaoyangSelStoreMapActivity.this, "拨号功能被禁止，无法进行拨号");
								}
							}
						});
			        	
			        	cancleBtn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				});
				
				// Tapping the card anywhere else opens the store page in ShowShopInfoWebView, with
				// the store id and a URL built on C.conUrl.
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent(BaoyangSelStoreMapActivity.this, ShowShopInfoWebView.class);
							intent.putExtra("id", reObject.getString("id"));
							intent.putExtra("url", C.conUrl +"/app/static/shangjiaxiangqing.html");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Looks the flipper up again if it is still null before the card is added.
				if(viewFlipper == null){
					viewFlipper = (ViewFlipper) findViewById(R.id.big_health_selstoremap_infowindow_viewFlipper);
				}
				
				// The card is added only after every field and listener above is set, so a failure
				// earlier leaves the flipper without it.
				viewFlipper.addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only result code 1 for request 11 is passed on with setResult(1); other results leave
    	// this screen open.
    	if(requestCode == 11 && resultCode == 1){
    		setResult(1);
    		finish();
    	}
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// MapView needs the host lifecycle forwarded; in onPause and onDestroy it is called before
    	// super.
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
