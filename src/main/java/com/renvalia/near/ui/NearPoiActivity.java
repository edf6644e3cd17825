/*
 * Shows nearby places of one of three kinds on a Baidu map and in a paged, pull-to-refresh list
 * that share one list of string maps. The kind comes from the "business_type" intent extra and
 * picks the data source: a Baidu keyword POI search (results arrive through poiListener) or an
 * HTTP request parsed by initAutoInfo. Both paths append to mapdataList, set totalPage and then
 * call addBaiduMap, which redraws every marker. The shared index field marks the selected entry;
 * list taps and marker taps set it, while map taps and new POI searches reset it to -1. The map
 * panel and the list panel are swapped in and out of view in turn.
 */
package com.renvalia.near.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each mapdataList entry uses the keys uid, name, address, phone, lat, lon and km, all stored as
 * strings. addBaiduMap and the click handlers parse lat and lon back to doubles.
 */
public class NearPoiActivity extends BaseActivity {

    public static final int STATION = 0;    //中石化加油站
    public static final int AUTO    = 1;    //自助终端
    public static final int BANK    = 2;    //线下网点

    /**
     * Set from the intent in onCreate; it is compared against STATION, AUTO and BANK wherever
     * behaviour branches.
     */
    private int business_type = -1;
    /**
     * page is the 1-based page last requested, and totalPage is the page count from the latest
     * response. index is the selected position in mapdataList, where -1 means nothing is selected.
     */
    private int page = 1,totalPage = 0,index = -1;
    private NearPoiAdapter adapter;
    private RecyclerView recyclerView;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private OnGetPoiSearchResultListener poiListener;
    private LinearLayout ll_back,clicikLin,listviewLin;
    private List<Map<String,String>> mapdataList  = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private TextView tv_title;
    private String keyword,errorStr = "";
    private int imageId;
    /**
     * Written by addBaiduMap just before each baseMarker call, so baseMarker knows whether the
     * current marker is the selected one.
     */
    private boolean isBigImage = false;
    private SmartRefreshLayout refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_poi);
        initState();
        // A missing extra gives 0, which is STATION. A value other than 0, 1 or 2 leaves the title
        // unset and starts no fetch.
        business_type = getIntent().getIntExtra("business_type",0);  //0:加油站  1:自助终端  2:线下网点
        loadingDialog = new LoadingDialog(this);
        ll_back = (LinearLayout)findViewById(R.id.back1);
        mMapView = (MapView)findViewById(R.id.near_poi_mapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        clicikLin = (LinearLayout)findViewById(R.id.near_poi_click_lin);
        listviewLin = (LinearLayout)findViewById(R.id.near_poi_listview_lin);
        tv_title = (TextView)findViewById(R.id.near_poi_tv_title);

        refresh_layout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView)findViewById(R.id.near_poi_ptrlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more trusts totalPage from the last response. For example, with page 2 and
                // totalPage 3, page becomes 3 and is fetched; on the next pull page equals
                // totalPage, so only the toast shows.
                if(page != totalPage){
                    // page is bumped before the request. For AUTO, getData's error path steps it
                    // back so that a retry asks for the same page.
                    page++;
                    if (business_type == STATION){
                        getMapData();
                    }else if(business_type == AUTO){
                        getData(false);
                    }else if (business_type == BANK) {
                        getMapData();
                    }
                }else{
                    MyToast.t(NearPoiActivity.this, "已经是最后一页了");
                    onRefreshComplete();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The list is cleared and the adapter notified before page resets to 1, because
                // both loaders only append to mapdataList.
                mapdataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                if (business_type == STATION) {
                    getMapData();
                }else if(business_type == AUTO){
                    getData(false);
                }else if (business_type == BANK){
                    getMapData();
                }
            }
        });
        adapter = new NearPoiAdapter(mapdataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                // addBaiduMap enlarges the tapped marker but also reveals the list panel. The two
                // visibility lines after it must run afterwards so the map panel wins.
                addBaiduMap();
                // Recentres on the tapped entry. A non-numeric lat or lon string throws here, and
                // nothing catches it.
                LatLng p = new LatLng(Double.parseDouble(mapdataList.get(position).get("lat")),
                        Double.parseDouble(mapdataList.get(position).get("lon")));
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(p));
                clicikLin.setVisibility(View.VISIBLE);
                listviewLin.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);

        poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The refresh spinners and the dialog are closed before the result is checked, so
                // they also close on an error or an empty result.
                onRefreshComplete();
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if (poiResult !=null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND){
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //获取POI检索结果
                    totalPage = poiResult.getTotalPageNum();
                    List<PoiInfo> list = poiResult.getAllPoi();
                    if(list != null){
                        for (int i = 0; i < list.size(); i++) {
                            PoiInfo p = list.get(i);
                            Map<String,String> map = new HashMap<>();
                            map.put("uid",p.uid);
                            map.put("name",p.name);
                            map.put("address",p.address);
                            map.put("phone",p.phoneNum);
                            map.put("lat",String.valueOf(p.location.latitude));
                            map.put("lon",String.valueOf(p.location.longitude));
                            LatLng lat1 = p.location;
                            // The reference point is read back from stored "lat_"/"lon_" for every
                            // POI. If either is empty, "km" is left empty.
                            String latStr = MySharedData.sharedata_ReadString(NearPoiActivity.this,"lat_");
                            String lonStr = MySharedData.sharedata_ReadString(NearPoiActivity.this,"lon_");
                            String kmString = "";
                            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lonStr)) {
                                LatLng lat2 = new LatLng(Double.parseDouble(latStr),Double.parseDouble(lonStr));
                                // DistanceUtil returns metres. For example, 1534.2 m divided by
                                // 1000 is 1.5342, formatted as "1.53".
                                double distance = DistanceUtil.getDistance(lat1,lat2)/1000;
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                kmString = decimalFormat.format(distance);
                            }
                            map.put("km",kmString);
                            // The entry is built and its distance computed first, then dropped if
                            // the name contains this text. The same text filters the HTTP results
                            // in initAutoInfo.
                            if (!p.name.contains("大桥石化")){
                                mapdataList.add(map);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                }
                // Runs whatever the search outcome, so the markers always match the current
                // contents of mapdataList.
                addBaiduMap();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };

        // Startup shows the list panel first. The location layer is set up before the first fetch
        // begins.
        listviewLin.setVisibility(View.VISIBLE);
        clicikLin.setVisibility(View.GONE);
        myLocation();
        if (business_type == STATION){
            tv_title.setText("中石化加油站");
            // Only the POI-search kinds show the dialog here; poiListener dismisses it. AUTO hands
            // its own flag to the HTTP helper instead.
            loadingDialog.show();
            getMapData();
        }else if (business_type == AUTO){
            tv_title.setText("自助终端");
            getData(true);
        }else if (business_type == BANK){
            tv_title.setText("线下网点");
            loadingDialog.show();
            getMapData();
        }
        onClick();
    }

    /**
     * Ends both the load-more and refresh animations, because callers do not track which of the
     * two started the request.
     */
    private void onRefreshComplete(){
        refresh_layout.finishLoadMore();
        refresh_layout.finishRefresh();
    }
    /**
     * 我的位置
     *  */
    private void myLocation(){
        // Reads the stored coordinates "lat_" and "lon_", using fixed defaults when either is
        // empty, then turns on the location layer with the position_42 icon. It centres the map
        // four levels below maximum zoom. The work runs on a new thread rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                double lat;
                double lon;
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lat_"))){
                    lat = 34.809086;   //默认坐标：34.809086,113.678024
                }else{
                    lat = Double.parseDouble(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lat_"));
                }
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lon_"))){
                    lon = 113.678024 ;
                }else{
                    lon = Double.parseDouble(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lon_"));
                }
                // 开启定位图层
                mBaiduMap.setMyLocationEnabled(true);
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .direction(0)
                        .latitude(lat)
                        .longitude(lon).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
                MyLocationConfiguration mapLocation = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                        BitmapDescriptorFactory
                                .fromResource(R.drawable.position_42));
                mBaiduMap.setMyLocationConfigeration(mapLocation);
                LatLng latLng = new LatLng(lat, lon);
                float maxZoomLevel = mBaiduMap.getMaxZoomLevel();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng,maxZoomLevel-4));  //设置地图缩放级别
            }
        }).start();
    }

    /**
     * 当前位置周边的商户信息
     */
    private void getMapData(){
        // A new search clears the selection, so no marker is drawn enlarged until the user picks
        // one again.
        index = -1;
        // Results come back asynchronously through poiListener, not as a return value. The keyword
        // is only chosen for STATION and BANK, the two kinds that call this method.
        MapGetPoiData instance = MapGetPoiData.getInstance();
        if (business_type == STATION){
            keyword = "中石化加油站";
        }else if (business_type == BANK){
            keyword = "建设银行";
        }
        instance.initPoiSearch(NearPoiActivity.this,page,keyword, poiListener);
    }

    private void onClick(){
        findViewById(R.id.near_poi_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 覆盖物被点击回调
             * @param marker 点击的覆盖物
             * @return 是否结束事件分发
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The Bundle was attached in baseMarker, so the index read here is the marker's
                // position in mapdataList when the markers were last drawn.
                Bundle bundle = marker.getExtraInfo();
                index = bundle.getInt("index");
                addBaiduMap();
                // Returning true consumes the tap, so the map's own marker handling does not also
                // run.
                return true;
            }
        });

       //地图点击事件处理
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            /**
             * 地图单击事件回调函数
             * @param latLng 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latLng) {
                // Clears the selection and redraws, so every marker returns to its small icon.
                index = -1;
                clicikLin.setVisibility(View.VISIBLE);
                listviewLin.setVisibility(View.GONE);
                addBaiduMap();
            }


            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始时的回调函数，并包含了改变原因
             * @param mapStatus  地图状态信息
             * @param i  地图状态改变的原因
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            /**
             * 地图状态改变开始时的回调函数
             * @param mapStatus 地图状态信息
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Any pan or zoom, including the programmatic recentres, switches to the map
                // panel.
                clicikLin.setVisibility(View.VISIBLE);
                listviewLin.setVisibility(View.GONE);
            }

            /**
             * 地图状态改变过程中的回调函数
             * @param mapStatus 地图状态信息
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变结束时的回调函数
             * @param mapStatus 地图状态信息
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });

        findViewById(R.id.near_poi_mylocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double lat;
                double lon;
                // Same lookup as myLocation but with a different fallback pair. Each coordinate
                // falls back independently of the other.
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lat_"))){
                    lat = 39.915119;    //默认坐标：39.915119,116.403963
                }else{
                    lat = Double.parseDouble(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lat_"));
                }
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lon_"))){
                    lon = 116.403963;
                }else{
                    lon = Double.parseDouble(MySharedData.sharedata_ReadString(NearPoiActivity.this,"lon_"));
                }
                LatLng latLng = new LatLng(lat, lon);
                float maxZoomLevel = mBaiduMap.getMaxZoomLevel();
                // The zoom is relative to the map's maximum; for example, a maximum of 21 gives
                // level 17.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng,maxZoomLevel-4));  //设置地图缩放级别
            }
        });

        clicikLin.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clicikLin.setVisibility(View.GONE);
                listviewLin.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.near_poi_listview_show_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewLin.setVisibility(View.GONE);
                clicikLin.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds every marker from scratch, because mBaiduMap.clear() removes all overlays. The
     * entry at index gets the 130 icon, is highlighted and scrolled to in the list, and the list
     * panel is shown. Every other entry gets the 60 icon.
     */
    private void addBaiduMap(){
        // Any exception, such as a lat that fails to parse, ends the loop early. Entries after it
        // get no marker and the error is only logged.
        try{
            mBaiduMap.clear();
            if (mapdataList.size() !=0){
                for (int j = 0, len = mapdataList.size(); j < len; j++) {
                    Map<String,String> map = new HashMap<>();
                    map = mapdataList.get(j);
                    LatLng p = new LatLng(Double.parseDouble(map.get("lat")), Double.parseDouble(map.get("lon")));   //纬度：lat；经度：lon
                    // With index -1 no entry matches, so the list panel and the adapter highlight
                    // are left unchanged.
                    if (j == index){
                        isBigImage = true;
                        listviewLin.setVisibility(View.VISIBLE);
                        clicikLin.setVisibility(View.GONE);
                        adapter.setIndex(j);
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(index);
                        if (business_type == STATION){
                            imageId = R.drawable.zhongshihua_130;
                        }else if (business_type == AUTO) {
                            imageId = R.drawable.zhongduan_130;
                        }else if (business_type == BANK){
                            imageId = R.drawable.jianhang_130;
                        }
                        baseMarker(imageId,j,p);
                    }else{
                        isBigImage = false;
                        if (business_type == STATION){
                            imageId = R.drawable.zhongshihua_60;
                        }else if (business_type == AUTO) {
                            imageId = R.drawable.zhongduan_60;
                        }else if (business_type == BANK){
                            imageId = R.drawable.jianhang_60;
                        }
                        baseMarker(imageId,j,p);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds one marker and tags it with its list position. That tag is how onMarkerClick maps a
     * tapped marker back to a mapdataList entry.
     */
    private void baseMarker(int id,int index,LatLng p)throws Exception{
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(id);
        //地图添加覆盖物
        MarkerOptions options = new MarkerOptions().position(p)
                .icon(bitmap);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        if (isBigImage){
            // Raises the selected marker above its neighbours so the large icon is not hidden by
            // overlapping small ones.
            marker.setToTop();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        marker.setExtraInfo(bundle);
    }
    /**
     * 获取自助终端
     *  */
    private void getData(boolean isShowDialog){
        // Builds the request from stored admCode, lat_ and lon_ plus the current page. An empty
        // stored value is sent as an empty parameter.
        String url = C.automaticpay_address+"&termlocation="+ MySharedData.sharedata_ReadString(this,"admCode")+"&page="+ page +"&lat="+ MySharedData.sharedata_ReadString(this,"lat_")+"&lng="+ MySharedData.sharedata_ReadString(this,"lon_")+"&factor=";
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, isShowDialog, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String body) throws Exception {
                onRefreshComplete();
                initAutoInfo(body);
                adapter.notifyDataSetChanged();
                // Markers are redrawn from the whole list, and index is not reset, so a previous
                // selection stays enlarged.
                addBaiduMap();
            }

            @Override
            public void onError(String error) {
                // Undoes the increment made by onLoadMore so the next pull retries the same page;
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
                onRefreshComplete();
                MyToast.show(error);
            }
        });
    }

    /**
     * Expects {isSuccess, resultData:{page:{totalPage}, termlist:[...]}}. When isSuccess is false
     * the "message" text is kept in errorStr and toasted. Any parse error is only logged, and
     * entries added before it stay in the list.
     */
    private void initAutoInfo(String response){
        try {
            if ("".equals(response)){
                MyToast.t(NearPoiActivity.this,"服务器正在打盹");
            }else{
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("isSuccess")){
                    JSONObject resultData = jsonObject.getJSONObject("resultData");
                    JSONObject page =  resultData.getJSONObject("page");
                    totalPage = page.getInt("totalPage");
                    JSONArray termlist = resultData.getJSONArray("termlist");
                    for (int i = 0; i < termlist.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) termlist.opt(i);
                        // The field holds longitude first. For example, "113.6,34.8" splits so
                        // that index 1 ("34.8") is lat and index 0 ("113.6") is lon.
                        String[] lat_lng = jsonObject1.getString("termLongAndLat").split(",");  //经度,纬度
                        Map<String,String> map = new HashMap<>();
                        // HTTP terminals have no POI uid, so the key is filled with an empty
                        // string to keep the entry shape used by the search path.
                        map.put("uid","");
                        map.put("name",jsonObject1.getString("termname"));
                        map.put("address",jsonObject1.getString("termaddress"));
                        map.put("phone",jsonObject1.getString("telephone"));
                        map.put("lat",lat_lng[1]);
                        map.put("lon",lat_lng[0]);
                        // The server supplies the distance text directly here, whereas search
                        // results compute it locally.
                        map.put("km",jsonObject1.getString("distance"));
                        if (!jsonObject1.getString("termname").contains("大桥石化")){
                            mapdataList.add(map);
                        }
                    }
                }else{
                    errorStr = jsonObject.getString("message");
                    MyToast.t(NearPoiActivity.this,errorStr);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle call is forwarded to the MapView first, as the Baidu map SDK requires of
        // its host activity.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls finish() and then still passes the event to super, whose default back
            // handling also ends the activity.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map, menu);
        return true;
    }
}
