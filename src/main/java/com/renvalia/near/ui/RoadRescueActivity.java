/*
 * Shows a roadside-rescue screen: a Baidu map centred on stored coordinates, the street address of
 * that point, and buttons that open insurance reporting, a light screen, two web pages and a
 * location share. onCreate wires the views and click handlers, creates the geocoder and registers
 * its listener, then calls initMyLocation. initMyLocation reads the coordinates on a worker
 * thread, sends a reverse-geocode request and posts the map update to the UI thread. The geocoder
 * callback fills the address text and the address field, and the share button needs that field to
 * be non-empty. The lifecycle overrides pass events on to the MapView and switch the location
 * layer, and onDestroy releases the share API, map and geocoder.
 */
package com.renvalia.near.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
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
import com.umeng.socialize.UMShareAPI;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.shop.ui.WebCommonActivity;

import java.net.URLEncoder;

/**
 * Holds the map, geocoder and share state for one screen. Coordinates written by the worker thread
 * in initMyLocation are read later by the UI-thread map update and by the share button.
 */
public class RoadRescueActivity extends BaseActivity {
    private MapView mMapView = null;// 地图控件
    private BaiduMap mBaiduMap; // 用来控制地图的具体功能
    // 定位图标
    private View positionimgView;
    /**
     * Cleared the first time the UI-thread map update runs, so the centring animation plays at
     * most once per activity instance.
     */
    private volatile boolean isFristLocation = true;// 是否第一次定位
    private TextView currentAddress;// 当前位置的地址
    private TextView kaiguan;// 关灯/开灯
    // 当前纬度、经度以及定位精度
    private double mCurrentLatitude;
    /**
     * Set on the worker thread in initMyLocation, either from stored strings or from fallback
     * values, then read for the marker, the map centre and the share link.
     */
    private double mCurrentLongitude;
    private float mCurrentAccracy;
    private GeoCoder mSearch; // 地址编码搜索模块
    private LinearLayout ll_back;// 返回
    private LinearLayout ll_toubaobaoan;// 投保报案
    private LinearLayout ll_shoudiantong;// 手电筒
    private LinearLayout ll_guzhangdeng;// 故障灯
    private LinearLayout ll_shiguzeren;// 事故责任
    private LinearLayout ll_sendAddress;// 发送位置
    private LoadingDialog dialog;// 加载框
    /**
     * Stays empty until a reverse-geocode result succeeds; the share button treats an empty value
     * as no known position.
     */
    private String address="";// 当前地址
    private ShareBottomDialog shareBottomDialog;
    /**
     * Rebuilt on every successful share click from the current coordinates and address.
     */
    private String shareUrl="";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_roadrescue);
        initState();
        shareBottomDialog=new ShareBottomDialog(this);

        mMapView = (MapView) findViewById(R.id.roadrescue_mv_bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 开启交通图
        mBaiduMap.setTrafficEnabled(true);

        isFristLocation = true;


        ll_toubaobaoan=(LinearLayout)findViewById(R.id.roadrescue_ll_toubaobaoan);
        ll_toubaobaoan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(RoadRescueActivity.this, InsuranceReportActivity.class));
            }
        });


        positionimgView = LayoutInflater.from(this).inflate(R.layout.myposition_img, null);
        currentAddress = (TextView)findViewById(R.id.roadrescue_tv_address);

        kaiguan=(TextView)findViewById(R.id.roadrescue_tv_kaiguan);

        ll_shoudiantong=(LinearLayout)findViewById(R.id.roadrescue_llayout_shoudiantong);
        ll_shoudiantong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(RoadRescueActivity.this,RoadLightActivity.class));

            }
        });

        ll_guzhangdeng=(LinearLayout)findViewById(R.id.roadrescue_llayout_guzhangdeng);
        ll_guzhangdeng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RoadRescueActivity.this,WebCommonActivity.class);
                intent.putExtra("url", C.guZhangDeng);
                intent.putExtra("title", "故障灯详解");
                startActivity(intent);
            }
        });

        ll_shiguzeren=(LinearLayout)findViewById(R.id.roadrescue_llayout_shiguzeren);
        ll_shiguzeren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RoadRescueActivity.this,WebCommonActivity.class);
                intent.putExtra("url", C.shiguzeren);
                intent.putExtra("title", "事故责任");
                startActivity(intent);
            }
        });

        ll_sendAddress=(LinearLayout)findViewById(R.id.roadrescue_ll_sendAddress);
        ll_sendAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty address means geocoding has not yet succeeded, whether the request is
                // still pending or has failed, so sharing is refused with a toast.
                if("".equals(address)){
                    MyToast.t(RoadRescueActivity.this,"位置获取失败!");
                }else {
                    // URLEncoder.encode declares a checked UnsupportedEncodingException; any
                    // exception here is printed, and the share dialog then gets no new data.
                    try {
                        // The title and address are encoded as UTF-8 because they are Chinese text
                        // placed in query parameters; for example latitude 39.9 and longitude
                        // 116.4 give location=39.9,116.4.
                        if(!TextUtils.isEmpty(address)&&!"".equals(address)) {
                            shareUrl = "http://api.map.baidu.com/marker?location="+(mCurrentLatitude)+","+(mCurrentLongitude)+"&title="+ URLEncoder.encode("我的位置", "UTF-8")+"&content="+ URLEncoder.encode(address, "UTF-8")+"&output=html";
                        }else {
                            shareUrl = "http://api.map.baidu.com/marker?location="+(mCurrentLatitude)+","+(mCurrentLongitude)+"&title="+ URLEncoder.encode("我的位置", "UTF-8")+"&output=html";
                        }

                        // Passes the built link, a logo image, a fixed title and the address text
                        // to the share dialog.
                        shareBottomDialog.setData(false,shareUrl,"http://cdn.example/app/im/image/app_logo_v3.png","我急需要路救援,快来帮我","我的位置: "+address);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
        });
        ll_back = (LinearLayout)findViewById(R.id.roadrescue_llayout_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be created before initMyLocation, which shows it, and before any geocode result,
        // whose listener dismisses it.
        dialog=new LoadingDialog(RoadRescueActivity.this);

        // 地址编码
        mSearch = GeoCoder.newInstance();
        // The listener is registered before initMyLocation sends its reverse-geocode request, so
        // the result reaches this screen.
        mSearch.setOnGetGeoCodeResultListener(listener);

        // 设置地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0f);
        // Zoom 15 holds only until the UI-thread update in initMyLocation replaces it.
        mBaiduMap.setMapStatus(u);

        // 当前位置的经纬度
        initMyLocation();
    }

    //地址编码检索结果回调接口，用于获取地址编码或反地址编码搜索结果
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        // 地址编码搜索结果回调
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null
                    && result.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Dismisses the loading dialog shown by initMyLocation, whether the lookup succeeded
            // or not.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            // On a null or failed result, address keeps its earlier value, which is empty on first
            // load, so the share button keeps refusing.
            if (result != null &&result.error == SearchResult.ERRORNO.NO_ERROR) {
                address=result.getAddress();
                currentAddress.setText(address);
            }else {
                currentAddress.setText("获取位置失败");
            }
        }

    };
    /**
     * Shows the loading dialog, then on a new thread resolves the coordinates, requests the
     * reverse geocode and posts the map changes to the UI thread. The try covers only creating and
     * starting the thread, not exceptions thrown inside run.
     */
    private void initMyLocation() {
        dialog.show();
        try {
            // 定位功能集中到子线程里面来弄
            new Thread( new Runnable() {
                public void run() {
                    //纬度
                    if(TextUtils.isEmpty(MySharedData.sharedata_ReadString(RoadRescueActivity.this, "lat_"))){
                        mCurrentLatitude=39.915119;
                    }else {
                        mCurrentLatitude=Double.parseDouble(MySharedData.sharedata_ReadString(RoadRescueActivity.this, "lat_"));
                    }
                    //经度
                    if(TextUtils.isEmpty(MySharedData.sharedata_ReadString(RoadRescueActivity.this, "lon_"))){
                        mCurrentLongitude=116.403963;
                    }else {
                        mCurrentLongitude=Double.parseDouble(MySharedData.sharedata_ReadString(RoadRescueActivity.this, "lon_"));
                    }

                    // The same coordinates feed both the geocode request and the UI update below,
                    // so the address and the marker describe one point.
                    LatLng latLng = new LatLng(mCurrentLatitude,mCurrentLongitude);
                    //反向地理编码
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(latLng));
                    // The map is changed on the UI thread, once the coordinates above are read.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The location layer is enabled here as well as in onStart, so the
                            // marker shows even if this runs after onStart.
                            mBaiduMap.setMyLocationEnabled(true);

                            // 构造定位数据
                            MyLocationData locData = new MyLocationData.Builder()
                                    // 方向
                                    .direction(0).latitude(mCurrentLatitude)
                                    // 经度
                                    .longitude(mCurrentLongitude).build();
                            // Direction is fixed at 0, so the marker always points the same way.
                            mBaiduMap.setMyLocationData(locData);
                            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                                    .fromResource(R.drawable.position_cur_94);
                            // NORMAL mode with direction enabled, using the position_cur_94
                            // drawable as the marker icon.
                            MyLocationConfiguration config = new MyLocationConfiguration(
                                    MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
                            mBaiduMap.setMyLocationConfigeration(config);


                            //设置中心点和放大比例
                            LatLng overLatlngs = new LatLng(mCurrentLatitude, mCurrentLongitude);
                            // The zoom is four levels below the map's maximum; for example a
                            // maximum of 21 gives 17, which replaces the 15 set in onCreate.
                            float topzoom=(float) (mBaiduMap.getMaxZoomLevel()-4);
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(overLatlngs, topzoom);
                            mBaiduMap.setMapStatus(mapStatusUpdate);

                            // 地图定位动画效果
                            if (isFristLocation) {
                                isFristLocation = false;
                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(
                                        mCurrentLatitude, mCurrentLongitude));
                                // 动画效果
                                mBaiduMap.animateMapStatus(msu);
                            }
                        }
                    });

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the location layer on each time the screen becomes visible; onStop turns it off, so
     * the marker is hidden while the activity is stopped.
     */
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
        // Releases the share API, the map and the geocoder. mMapView is set to null afterwards, so
        // any later access to it would find null.
        super.onDestroy();
        UMShareAPI.get(this).release();
        mMapView.onDestroy();
        mSearch.destroy();
        mMapView = null;
    }

    /**
     * The MapView has to receive resume and pause calls that match the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调需要转交给分享组件
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
