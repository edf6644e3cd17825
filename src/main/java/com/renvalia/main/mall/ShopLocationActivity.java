/*
 * Shows one shop's or scenic spot's position on a Baidu map, using coordinates, name, address and
 * distance that enter() passes as Intent extras. onCreate binds the views, copies the extras into
 * fields, picks the title from type, then configures the map and waits for its load callback. Only
 * that callback, through myLocation, draws the user's stored position and the shop marker and
 * moves the camera. The user's position is read from the stored "lat_" and "lon_" strings, and
 * read again when the current-location button is tapped. The activity lifecycle callbacks are
 * forwarded to the MapView.
 */
package com.renvalia.main.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;

import java.lang.ref.SoftReference;

public class ShopLocationActivity extends BaseActivity{

    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.shop_location_mapview)
    MapView shopLocationMapview;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;

    /**
     * "0" selects the shop title in initView; any other value, null included, selects the other
     * title.
     */
    private String type;
    /**
     * Both coordinates stay strings as received: myLocation parses them, and NavigationUtil
     * receives them unparsed.
     */
    private String storeWd;//商家纬度
    private String storeJd;//商家经度
    private String name;//商家名称
    private String address;//地址
    private String distance;//距离

    /**
     * Written only by the current-location button, which rebuilds it on each tap.
     */
    MapStatus ms;
    /**
     * Set only when both shop coordinates parse to positive values; otherwise it stays null.
     */
    LatLng shopLoc;
    /**
     * Null until processLogic runs, which is why onViewClicked and onDestroy check it.
     */
    BaiduMap mBaiduMap;

    /**
     * Starts the screen only when both coordinate strings are non-empty; otherwise the call does
     * nothing. storeWd and storeJd travel under the keys "latitude" and "longitude", which
     * getIntentData reads back.
     */
    public static void enter(Activity activity,String type, String name, String address, String storeWd,
                             String storeJd,String distance) {
        if (!TextUtils.isEmpty(storeWd) && !TextUtils.isEmpty(storeJd)) {
            Intent intent = new Intent(activity, ShopLocationActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("type", type);
            intent.putExtra("address", address);
            intent.putExtra("latitude", storeWd);
            intent.putExtra("longitude", storeJd);
            intent.putExtra("distance", distance);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        ButterKnife.bind(this);
        initState();
        // Must run before initView and processLogic, because they read type, name, address and
        // distance from the fields it fills.
        getIntentData();
        initView();
        processLogic();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        // With no Intent, every field stays null, so initView shows the non-"0" title and
        // myLocation returns before placing a marker.
        if(intent == null){
            return;
        }
        type = intent.getStringExtra("type");
        storeWd = intent.getStringExtra("latitude");
        storeJd = intent.getStringExtra("longitude");
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        distance = intent.getStringExtra("distance");
    }

    private void initView(){
        if("0".equals(type)){
            common_title_txt.setText("商家位置");
        }else{
            common_title_txt.setText("景区位置");
        }
    }

    private void processLogic(){
        // Taken after ButterKnife.bind, because the MapView field is null before binding.
        mBaiduMap = shopLocationMapview.getMap();

        //设置地图关闭缩放的按钮
        shopLocationMapview.showZoomControls(false);
        //关闭比例尺
        shopLocationMapview.showScaleControl(false);
        // 关闭指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        //关闭俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //关闭旋转手势
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //地图加载完成回调
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            // The marker and camera moves wait for this callback, so they run against a loaded map
            // instead of during onCreate.
            @Override
            public void onMapLoaded() {
                // 初始化自定义位置信息
                myLocation();
            }
        });
        tv_shop_name.setText(name);
        // The address line joins the formatted distance, a tab-pipe-tab separator and the address.
        tv_shop_address.setText(Tools.changeDistance(distance)+"\t|\t"+address);
    }

    private void myLocation() {
        // A value not above zero is treated as an unknown user position, both here and in the
        // current-location button.
        double nlat = ParseUtil.parseDouble(MySharedData.sharedata_ReadString(mContext, "lat_"));
        double nlong = ParseUtil.parseDouble(MySharedData.sharedata_ReadString(mContext, "lon_"));

        // Direction 0 keeps the location icon unrotated; the point is fed to the location layer
        // enabled in processLogic.
        MyLocationData locData = new MyLocationData.Builder()
                .direction(0)
                .latitude(nlat).longitude(nlong)
                .build();
        mBaiduMap.setMyLocationData(locData);

        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
                .fromResource(R.drawable.location_near));
        mBaiduMap.setMyLocationConfiguration(config);

        // Without shop coordinates the user's point is still shown, but no marker is added and the
        // camera does not move.
        if (TextUtils.isEmpty(storeWd) || TextUtils.isEmpty(storeJd)) {
            return;
        }
        double shopLat = Double.parseDouble(storeWd);
        double shopLng = Double.parseDouble(storeJd);
        // Only positive latitude and longitude count as a usable shop position; otherwise nothing
        // is drawn and the view does not move.
        if (shopLat > 0 && shopLng > 0) {
            shopLoc = new LatLng(shopLat, shopLng);
            baseMarker(shopLoc);
            // 以商家为中心取自己位置的对称点，使商家位于视野中央且自己的位置也可见
            if (nlat > 0 && nlong > 0) {
                // Mirrors the user's point through the shop so that the bounds are centred on the
                // shop. For example, shop (30.0, 120.0) and user (30.2, 120.1) give (29.8, 119.9);
                // the bounds then span 29.8–30.2 and 119.9–120.1, with (30.0, 120.0) at their
                // centre.
                LatLng finish = new LatLng(shopLat - (nlat - shopLat), shopLng - (nlong - shopLng));

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(new LatLng(nlat, nlong)).include(finish).build());
                mBaiduMap.animateMapStatus(u);
            } else {
                // Without a usable user position the camera only recentres on the shop.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(shopLoc));
            }

        }
    }

    /**
     * 添加marker
     *
     * @param point
     */
    private void baseMarker(LatLng point) {
        // A one-slot array lets the code after the try block reach the descriptor even when an
        // exception skipped the marker.
        final BitmapDescriptor[] icon = new BitmapDescriptor[1];
        try {
            icon[0] = BitmapDescriptorFactory.fromResource(R.mipmap.iv_location);
            SoftReference<BitmapDescriptor> bitmap = new SoftReference<>(icon[0]);
            if (bitmap.get() != null) {
                icon[0] = bitmap.get();
                OverlayOptions option = new MarkerOptions().position(point).icon(icon[0]);
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // A z-index of 2 sets this marker's stacking order among the map overlays.
                marker.setZIndex(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (icon[0] != null) {
            icon[0].recycle();
        }
    }


    /**
     * 字符超过十个时截取前十个
     *
     * @param str
     * @return
     */
    private String change(String str) {
        String str1 = null;
        // Strings longer than ten characters keep only their first ten, so 12 characters become
        // 10; shorter ones are returned as they are. A null str throws NullPointerException at
        // length().
        if (str.length() > 10) {
            str1 = str.substring(0, 10);
        } else {
            return str;
        }
        return str1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must see each activity lifecycle step; the null check covers the field being
        // cleared in onDestroy.
        if (null != shopLocationMapview)
            shopLocationMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != shopLocationMapview)
            shopLocationMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shopLocationMapview) {
            shopLocationMapview.onDestroy();
        }
        if(mBaiduMap!=null){
            // Turns off the location layer that processLogic enabled.
            mBaiduMap.setMyLocationEnabled(false);// 关闭定位图层
        }
        shopLocationMapview = null;
    }
    @OnClick({R.id.common_title_back, R.id.shop_location_current, R.id.tv_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back://返回键
                onBackPressed();
                break;
            case R.id.shop_location_current://当前位置
                // A tap before processLogic has set mBaiduMap is ignored.
                if (mBaiduMap == null) {
                    return;
                }
                double nlat = ParseUtil.parseDouble(MySharedData.sharedata_ReadString(mContext, "lat_"));
                double nlong = ParseUtil.parseDouble(MySharedData.sharedata_ReadString(mContext, "lon_"));
                // The same positivity rule as in myLocation applies; a known position is centred
                // at zoom 17.
                if (nlat > 0 && nlong > 0) {
                    // 将地图移动到我的位置
                    ms = new MapStatus.Builder().target(new LatLng(nlat, nlong)).zoom(17).build();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
                }
                break;
            case R.id.tv_navigation://导航
                // Records an analytics point under a fixed id before handing off to navigation.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10229");
                // Passes the raw coordinate strings and the name; coordinates are not checked
                // again here.
                NavigationUtil.goNavigation(this, storeWd, storeJd, name);
                break;
        }
    }

}
