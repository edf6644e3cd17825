/*
 * Shows stores as markers on a Baidu map. The stores come either from one store passed as a JSON
 * string in the intent, or from a list fetched over HTTP around coordinates passed in the intent.
 * Both paths fill mapdataList with string maps, and addBaiduMap redraws every marker from that
 * list, using index to choose which marker gets the red icon. Tapping a marker stores its list
 * position in index, redraws, centres the camera and opens an info window whose button starts
 * navigation to that store. The MapView receives the activity's resume, pause and destroy calls
 * through the lifecycle overrides.
 */
package com.renvalia.near.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.crecorder.NavigationActivity;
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
 * 在地图界面，显示所有店铺的定位
 */
public class BaiDuMapShangJiaAddressActivity extends BaseActivity {
    /**
     * 选中
     */
    private int index = -1;
    private LoadingDialog dialog;
    private float startX;
    /**
     * 地图工具
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private InfoWindow mInfoWindow = null;
    private Marker marker = null;
    // 接收传过来的参数
    private String nowlat, nowlon;
    /**
     * Entries are keyed name, km, address, lat, lon and id, all held as strings; lat and lon are
     * parsed as decimal degrees, and a marker's list position is its key back into this list.
     */
    private List<Map<String, String>> mapdataList = new ArrayList<Map<String, String>>();
    private String errorStr = "";
    private TextView titleTxtView;
    private LinearLayout clicikLin;
    /**
     * Icon for every marker that is not the selected one.
     */
    private int markImageid;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map_shangjia_address);
        dialog = new LoadingDialog(this);
        markImageid = R.drawable.bighealth_address_point_store;
        mMapView = (MapView) findViewById(R.id.baidu_mapView);
        mMapView.showZoomControls(false);// 不显示放大缩小按钮
        mBaiduMap = mMapView.getMap();
        titleTxtView = (TextView) findViewById(R.id.baidu_map_title);
        clicikLin = (LinearLayout) findViewById(R.id.baidu_map_click_lin);
        // Runs after mBaiduMap is assigned, because it registers the marker click listener on that
        // map.
        onClick();
        // isOne true means the store arrives inline under mapInfoList as a JSON array; only
        // element 0 is read, and its personLat and personLng become nowlat and nowlon.
        if (getIntent().getBooleanExtra("isOne", false)) {
            // 是单个店铺
            String mapdatalistStr = getIntent().getStringExtra("mapInfoList");
            try {
                JSONArray reArray = new JSONArray(mapdatalistStr);
                JSONObject object;
                // An empty array leaves mapdataList empty, so no marker, camera move or info
                // window follows.
                if (reArray.length() > 0) {
                    object = reArray.getJSONObject(0);
                    nowlat = object.getString("personLat");
                    nowlon = object.getString("personLng");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", object.getString("name"));
                    map.put("km", object.getString("dis"));
                    map.put("address", object.getString("address"));
                    map.put("lat", object.getString("lat"));
                    map.put("lon", object.getString("lng"));
                    map.put("nowlat", object.getString("personLat"));
                    map.put("nowlon", object.getString("personLng"));
                    map.put("id", object.getString("id"));
                    mapdataList.add(map);
                }
                if (mapdataList.size() > 0) {
                    // Set before addBaiduMap so the single store is drawn with the red selected
                    // icon and its info window opens at once.
                    index = 0;
                    addBaiduMap();
                    // 更改坐标
                    LatLng pt = new LatLng(Double.parseDouble(mapdataList.get(0).get("lat")),
                            Double.parseDouble(mapdataList.get(0).get("lon")));
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,
                            15f));
                    showInfoWindow(0, pt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The list branch takes coordinates and filter strings from intent extras; any of them
            // may be null.
            nowlat = getIntent().getStringExtra("locationLat");
            nowlon = getIntent().getStringExtra("locationLng");
            final String paixu = getIntent().getStringExtra("locationDis");
            final String area = getIntent().getStringExtra("locationArea");
            final String keyWord = getIntent().getStringExtra("locationTag");
            // Shown before the task starts and dismissed in onPostExecute.
            dialog.show();
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    String url = C.getShopAddressData;
                    // An empty coordinate falls back to fixed coordinates for the request only;
                    // nowlat and nowlon stay empty, so the camera move in onPostExecute is
                    // skipped.
                    if ("".equals(nowlat)) {
                        url = url + "lat=" + 39.915119;
                    } else {
                        url = url + "lat=" + nowlat;
                    }
                    if ("".equals(nowlon)) {
                        url = url + "&lng=" + 116.403963;
                    } else {
                        url = url + "&lng=" + nowlon;
                    }
                    // Only page 1 is requested; with Java string concatenation a null extra is
                    // appended as the text null.
                    url = url + "&page=" + 1 + "&sortStr=" + paixu
                            + "&area=" + area + "&keyWord=" + keyWord;
                    String s = "";
                    try {
                        // An exception leaves s empty, and initGetInfo treats that as no reply
                        // from the server.
                        s = HttpHelper.getJsonData(BaiDuMapShangJiaAddressActivity.this, url, true, getResources().getInteger(R.integer.http_get_time_shop));
                    } catch (Exception ignore) {

                    }
                    return s;

                }

                @Override
                protected void onPostExecute(String result) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // onPostExecute runs on the UI thread, so parsing here can show toasts and
                    // refill mapdataList before addBaiduMap reads it.
                    initGetInfo(result);
                    addBaiduMap();
                    // The camera centres on the person's position, not on a store, and only when
                    // stores arrived and coordinates exist; index stays -1, so no marker is red.
                    if (mapdataList.size() > 0 && hasLocation()) {
                        // 更改坐标
                        LatLng pt = new LatLng(Double.parseDouble(nowlat),
                                Double.parseDouble(nowlon));
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                                .newLatLngZoom(pt, 15f));
                    }
                }
            }.execute(C.getShopAddressData);
        }

        // This runs right after the request starts, not after it finishes, so it depends only on
        // the intent extras. A null or empty coordinate skips it.
        if (hasLocation()) {
            myLocation();
        }
    }

    /**
     * A code of 000 replaces mapdataList with the storeList entries, while any other code shows
     * the server's message and keeps the old list. For example, code 000 with an empty storeList
     * clears the list, so addBaiduMap then only clears the map.
     */
    private void initGetInfo(String result) {
        try {
            if ("".equals(result)) {
                MyToast.t(this, "服务器正在打盹");
            } else {
                JSONObject reObject = new JSONObject(result);
                if ("000".equals(reObject.getString("code"))) {
                    if (mapdataList.size() > 0) {
                        mapdataList.clear();
                    }
                    JSONObject object;
                    JSONArray array = reObject.getJSONArray("storeList");

                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("address", object.getString("address"));
                        // This response names the field distance, while the single-store JSON uses
                        // dis; both are stored under km.
                        map.put("km", object.getString("distance"));
                        map.put("id", object.getString("id"));
                        map.put("lat", object.getString("lat"));
                        map.put("lon", object.getString("lng"));
                        map.put("name", object.getString("name"));
                        mapdataList.add(map);
                    }
                } else {
                    MyToast.t(this, reObject.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guards each Double.parseDouble of nowlat and nowlon; it checks only that the strings are
     * present and non-empty, not that they are numeric.
     */
    private boolean hasLocation() {
        return nowlat != null && nowlon != null && !"".equals(nowlat) && !"".equals(nowlon);
    }

    /**
     * Draws the person's position with the position_42 icon on the map's my-location layer, with
     * the direction fixed at 0; callers check hasLocation first so the parse has input.
     */
    private void myLocation() {
        double lat = Double.parseDouble(nowlat);
        double lon = Double.parseDouble(nowlon);
        mBaiduMap.setMyLocationEnabled(true);
        // 定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .direction(0)
                // 经纬度
                .latitude(lat).longitude(lon).build();

        mBaiduMap.setMyLocationData(locData);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(R.drawable.position_42));
        mBaiduMap.setMyLocationConfigeration(config);
        new LatLng(lat, lon);



    }

    private void onClick() {
        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaiDuMapShangJiaAddressActivity.this.finish();

            }
        });


        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                // Reads back the list position that baseMarker stored in the marker's bundle, then
                // redraws with that marker selected.
                index = bundle.getInt("index");
                initSelectMark(index);
                return false;
            }
        });

        findViewById(R.id.baidu_map_mylocation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 回到现在的位置
                if (!hasLocation()) {
                    // With no coordinates from the intent the button does nothing.
                    return;
                }
                double lat = Double.parseDouble(nowlat);
                double lon = Double.parseDouble(nowlon);
                // 更改坐标
                LatLng pt = new LatLng(lat, lon);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt,
                        15f));
            }
        });
    }

    /**
     * Clears and redraws every marker so that only the new index is red, centres on that store at
     * zoom 15, then opens its info window. index must be a valid position in mapdataList.
     */
    private void initSelectMark(int index) {
        addBaiduMap();
        // 更改坐标
        LatLng pt = new LatLng(Double.parseDouble(mapdataList.get(index).get(
                "lat")), Double.parseDouble(mapdataList.get(index).get("lon")));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt, 15f));
        showInfoWindow(index, pt);
    }

    /**
     * Builds the popup from baidu_map_popwindow with the store's name, distance and address, and
     * anchors it at pt with a vertical offset of -64.
     */
    private void showInfoWindow(final int index, LatLng pt) {
        try {
            getLayoutInflater();
            View view = LayoutInflater.from(BaiDuMapShangJiaAddressActivity.this).inflate(R.layout.baidu_map_popwindow, null);
            TextView name = (TextView) view.findViewById(R.id.map_listview_item_name);
            TextView distance = (TextView) view.findViewById(R.id.map_listview_item_distance);
            TextView address = (TextView) view.findViewById(R.id.map_listview_item_address);

            name.setText(mapdataList.get(index).get("name"));

            // km holds the raw server text, so a value of 1.2 shows as 1.2km.
            distance.setText(mapdataList.get(index).get("km") + "km");
            address.setText(mapdataList.get(index).get("address"));
            view.findViewById(R.id.map_listview_item_gohere).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Navigation starts only when lat and lon are non-empty, and the values go
                        // to NavigationActivity as strings under lat, lng, name and address.
                        if (!"".equals(mapdataList.get(index).get("lat"))
                                && !"".equals(mapdataList.get(index).get("lon"))) {
                            Intent intent = new Intent(BaiDuMapShangJiaAddressActivity.this, NavigationActivity.class);
                            intent.putExtra("lat", mapdataList.get(index).get("lat"));
                            intent.putExtra("lng", mapdataList.get(index).get("lon"));
                            intent.putExtra("name", mapdataList.get(index).get("name"));
                            intent.putExtra("address", mapdataList.get(index).get("address"));
                            startActivity(intent);
                        } else {
                            MyToast.t(BaiDuMapShangJiaAddressActivity.this, "该数据暂无经纬度");
                        }
                    } catch (Exception e) {
                        // Any exception while building or starting the intent shows this toast.
                        MyToast.t(BaiDuMapShangJiaAddressActivity.this, "百度地图调用失败，请重新导航");
                    }

                }
            });
            InfoWindow mInfoWindow = new InfoWindow(view, pt, -64);
            mBaiduMap.showInfoWindow(mInfoWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加点
     */
    private void addBaiduMap() {
        try {
            // Removes every overlay first, so redraws never duplicate markers.
            mBaiduMap.clear();
            Map<String, String> map = null;
            LatLng pt;
            if (mapdataList.size() != 0) {
                for (int i = 0; i < mapdataList.size(); i++) {
                    map = new HashMap<String, String>();
                    map = mapdataList.get(i);
                    // 更改坐标
                    pt = new LatLng(Double.parseDouble(map.get("lat")),
                            Double.parseDouble(map.get("lon")));
                    // The selected position gets the red icon; with index -1 every marker uses
                    // markImageid.
                    if (i == index) {
                        baseMarker(map, R.drawable.map_position_red, i, pt);
                    } else {
                        baseMarker(map, markImageid, i, pt);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one marker and tags it with its list position so the click listener can find the store
     * again.
     */
    private void baseMarker(Map<String, String> map, int iconId, int index,
                            LatLng pt) throws Exception {
        // 图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(iconId);
        // 标记选项，使用图标
        OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap);
        // 在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        marker.setExtraInfo(bundle);
    }

    /**
     * The MapView is destroyed before the activity, so the map releases its resources along with
     * the screen.
     */
    @Override
    protected void onDestroy() {
        // 回收
        mMapView.onDestroy();
        super.onDestroy();

    }

    /**
     * Resumes the map together with the activity.
     */
    @Override
    protected void onResume() {
        // 恢复
        mMapView.onResume();
        super.onResume();

    }

    /**
     * Pauses the map together with the activity.
     */
    @Override
    protected void onPause() {
        // 暂停
        mMapView.onPause();
        super.onPause();

    }

    /**
     * Adds the items from R.menu.map; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map, menu);
        return true;
    }

}
