/*
 * Shows discounted fuel stations on a Baidu map. When zoomed out it draws city cluster markers; at
 * zoom 15 and above it draws individual station price markers. Once the map has loaded, location
 * permission is requested, a single location fix is taken, the map is centred on it and stations
 * around the visible area are fetched. After that, every finished pan or zoom re-fetches stations
 * or redraws clusters, and each redraw clears the map and the overlays list together. Tapping a
 * station marker marks it as selected, restores the previously selected one and fills the bottom
 * info panel; tapping a cluster zooms in on it.
 */
package com.renvalia.oilcard.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.oilcard.entity.MapCount;
import com.renvalia.oilcard.entity.PreferentialOilEntity.PreferentialOilBean;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠加油 地图显示正往期Fragment  fragment_preferent_oil_map.xml
 */
public class PreferentialOilMapFragment extends PreferentialOilBaseFragment implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, View.OnClickListener {
    @BindView(R.id.map_view)
    MapView map_view;//地图控件
    @BindView(R.id.in_item)
    LinearLayout in_item;//选中中的加油站显示
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;//定位
    @BindView(R.id.tv_list)
    TextView tv_list;//列表切换
    /**
     * Obtained from map_view in initViews. Every drawing and camera call in this fragment goes
     * through it.
     */
    private BaiduMap map;//地图
    private LocationClient locationClient;//定位Client
    /**
     * Stays null until the first accepted location fix. While it is null, onMapStatusChangeFinish
     * and goMyLocation do nothing.
     */
    private LatLng myLocation;//我的位置  定位得到的
    //加油站数据
    private List<PreferentialOilBean> oilBeans = new ArrayList<>();
    /**
     * Overlays added by drawInMap and addJuheMarker. It is cleared together with map.clear, so it
     * only holds markers from the current full redraw.
     */
    private List<Overlay> overlays = new ArrayList<>();//覆盖物集合

    /**
     * Cached cluster data. It is fetched only while null or empty, so once a non-empty list
     * arrives, later zoom-outs reuse it.
     */
    private ArrayList<MapCount> mapCounts;//聚合数据
    /**
     * Set by goMyLocation before its animation and reset at the end of the next
     * onMapStatusChangeFinish. Only the move started by goMyLocation shows the current-position
     * icon.
     */
    private boolean isLocation;//是否是定位并且移动中心点地图  用来改变定位按钮样式

    /**
     * Stored under the "type" key of each marker's bundle, so the marker click listener can tell
     * clusters from stations.
     */
    private static final int JUHE = 0;//聚合
    private static final int OIL = 1;//加油站

    /**
     * Marker of the currently selected station, or null after a redraw with -1. Its bundle
     * "position" is compared with a tapped marker to detect a repeat tap.
     */
    private Overlay lastOverlay;//上次点击的markerView
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preferent_oil_map;
    }

    @Override
    protected void initViews( View view) {
        map = map_view.getMap();
        // Hides the map view's second child only when it is an ImageView or ZoomControls; other
        // child types are left visible.
        View child = map_view.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        map_view.showZoomControls(false);//放大缩小按钮
        map_view.showScaleControl(false);//是否显示比例尺
        // Compass, tilt and rotation are turned off, so the camera only pans and zooms.
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(false);//是否允许指南针
        uiSettings.setOverlookingGesturesEnabled(false);//禁止地图俯视手势
        uiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        // The load callback starts the permission request and location, so no station data is
        // requested before the map has loaded.
        map.setOnMapLoadedCallback(this);//地图加载后回调
        map.setOnMapStatusChangeListener(this);//设置地图状态改变监听
        map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                // Cluster markers carry JUHE and station markers carry OIL under "type", as set in
                // addJuheMarker and drawInMap.
                int dataType = extraInfo.getInt("type");//数据类型
                if (dataType == JUHE){//聚合数据
                    // The cluster is read back from its bundle. A null value makes the tap do
                    // nothing apart from being consumed.
                    MapCount mapCount = (MapCount) marker.getExtraInfo().getSerializable("bean");
                    if (mapCount != null){
                        double lat = ParseUtil.parseDouble(mapCount.getLat());
                        double log = ParseUtil.parseDouble(mapCount.getLog());
                        //缩放并位移地图
                        LatLng ll = new LatLng(lat, log);//要移动的经纬度
                        // Zoom 16 is past the threshold of 15 in onMapStatusChangeFinish. When
                        // this animation ends, the stations around the cluster are fetched instead
                        // of the clusters being redrawn.
                        MapStatus mMapStatus = new MapStatus.Builder().zoom(16).target(ll) .build();//参数为要更改的MapStatus的属性 目前可设置旋转 平移 缩放
                        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));//动态的改变地图参数 参数为MapStatusUpdate参数为一个mapstatus
                    }
                } else {//加油站数据
                    PreferentialOilBean bean = (PreferentialOilBean) extraInfo.getSerializable("bean");
                    // A matching position means the tapped marker is already selected, so only the
                    // bottom panel is refilled and no marker is redrawn.
                    if (lastOverlay != null && lastOverlay.getExtraInfo().getInt("position") == extraInfo.getInt("position")) {
                            setSelectOilInfo(bean);
                    } else {//表示点击的是另一个 此时需要将上一个状态置为未选中 同时将本次点击的改为选中
                        // The tapped unselected marker is replaced by a selected copy built from
                        // the same bundle. drawClickOil also redraws the previous selection as
                        // unselected and records the new marker in lastOverlay.
                        marker.remove();
                        drawClickOil(extraInfo, true);
                    }
                }

                // Returning true marks the tap as handled here.
                return true;
            }
        });

        iv_my_location.setOnClickListener(this);
        tv_list.setOnClickListener(this);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Camera changes before the first fix are ignored. The fix itself calls goMyLocation and
        // getOilDatas, which starts the loading.
        if (myLocation == null){//防止未加载定位时移动地图获取数据失败
            return;
        }
        // At zoom 15 or more, individual stations for the visible area are fetched. Below it,
        // cluster markers are shown. For example, zoom 14.5 with a cached non-empty list just
        // redraws clusters from memory without a request.
        if (mapStatus.zoom >= 15){
            getOilDatas();
        }else{
            if (mapCounts == null || mapCounts.size() == 0){
                getMapCountList();
            }else{
                addJuheMarker();
            }
        }
        // isLocation is true only when this move came from goMyLocation, which gives the
        // current-position icon. Any other move shows the plain position icon.
        if (isLocation){//切换定位Icon
            iv_my_location.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.position_current_90));
        } else {
            iv_my_location.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.social_position_90));
        }
        isLocation = false;
    }
    //适配之后刷新
    @Override
    protected void onScreenTypeChange(){
        // Reloads stations for the current camera, using the filter fields inherited from the base
        // class.
        getOilDatas();
    }
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理

        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        map_view.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped after the first fix, so it may already be stopped here. It is also
        // still null if location was never started.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        // Turns off the location layer enabled in onReceiveLocation before the map view is
        // destroyed.
        map.setMyLocationEnabled(false);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        map_view.onDestroy();
    }

    /**
     * fragment初始化方法
     *
     */
    public static PreferentialOilMapFragment newInstance(String distanceType, String oilType, String tagType, String oilPrice) {
        // The filter fields inherited from the base class are assigned directly. getOilDatas later
        // sends tagType and oilType with each station request.
        PreferentialOilMapFragment fragment = new PreferentialOilMapFragment();
        fragment.distanceType = distanceType;
        fragment.oilType = oilType;
        fragment.tagType = tagType;
        fragment.oilPrice = oilPrice;
        return fragment;
    }

    @Override
    protected void onOilPriceChange(String oldOilPrice, String newOilPrice) {

    }


    //    用户定位等权限授权完成之后才开始获取位置信息
    @Override
    public void onMapLoaded() {
        // Location starts only after the map reports loaded, so the camera and location-layer
        // calls in the listener act on a ready map.
        checkPermission();
    }

    /**
     * 请求定位权限
     */
    private void checkPermission(){
        // Requests the whole location permission group. Unless all of it is granted, location
        // never starts, myLocation stays null and no data loads through camera changes.
        XXPermissions.with(getActivity())
                .permission(Permission.Group.LOCATION)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the group was granted. The error helper
                        // is then shown and location is not started.
                        if (all) {
                            initLocationOption();
                        } else {
                            PermissionUtils.errorSinglePermission(permissions);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionUtils.errorPermission(getActivity(), permissions, never);
                    }

                });

    }

    /**
     * 百度SDK定位
     */
    private void initLocationOption() {
        //定位服务的客户端
        locationClient = new LocationClient(getActivity().getApplicationContext());
        //配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        // The listener stops the client after its first accepted fix, so the 1000 ms scan interval
        // only matters until a usable location arrives.
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式为高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型为百度经纬度坐标
        locationOption.setCoorType("bd09ll");

        //设置发起定位请求的间隔，单位ms
        locationOption.setScanSpan(1000);

        //需要地址信息
        locationOption.setIsNeedAddress(true);

        //使用gps
        locationOption.setOpenGps(true);

        locationOption.setIsNeedLocationDescribe(true);

        locationOption.setIsNeedLocationPoiList(true);

        // Options are applied before start(). The bd09ll coordinates are used directly as map
        // LatLng values in onReceiveLocation.
        locationClient.setLocOption(locationOption);

        //开始定位
        locationClient.start();
    }


    @Override
    public void onClick(View view) {
        // tv_list asks the host activity to change(0), but only when the host is a
        // PreferentialOilActivity; otherwise the tap does nothing.
        switch (view.getId()) {
            case R.id.tv_list:
                if (getActivity() instanceof PreferentialOilActivity){
                    ((PreferentialOilActivity) getActivity()).change(0);
                }
                break;
            case R.id.iv_my_location://定位
                goMyLocation();
                break;
        }
    }
    //移动到我的位置
    private void goMyLocation() {
        // Does nothing before the first fix or before the map is set.
        if (myLocation == null || map == null){
            return;
        }
        // Flags this move so onMapStatusChangeFinish shows the current-position icon when the
        // animation ends.
        isLocation = true;
        LatLng ll = myLocation;//要移动的经纬度
        // Zoom 16 is at or above 15, so arriving at the user's location loads individual stations
        // rather than clusters.
        MapStatus mMapStatus = new MapStatus.Builder().zoom(16).target(ll) .build();//参数为要更改的MapStatus的属性 目前可设置旋转 平移 缩放
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);//动态的改变地图参数 参数为MapStatusUpdate参数为一个mapstatus
        map.animateMapStatus(mMapStatusUpdate);
    }
    /**
     * 实现实时位置回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            int locType = location.getLocType();
            // Only GPS, offline and network results count as a fix. Any other type is ignored, and
            // the client keeps scanning at its 1000 ms interval.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeNetWorkLocation ) {
                // Stopping here makes this a one-shot fix: myLocation is set once and is not
                // updated by later movement.
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                }
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                myLocation = new LatLng(latitude,longitude);
                // Enables the location layer, so the data and configuration below draw the
                // location_near icon at the fix, with the direction fixed at 0.
                map.setMyLocationEnabled(true);
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .direction(0f)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                map.setMyLocationData(locData);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,BitmapDescriptorFactory.fromResource(R.drawable.location_near));
                map.setMyLocationConfiguration(config);
                // The animation started here ends in onMapStatusChangeFinish, which at zoom 16
                // also calls getOilDatas. The posted call below requests stations once more,
                // directly.
                goMyLocation();
                // getOilDatas is posted to the UI thread, so the request and the marker drawing on
                // success run there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOilDatas();
                    }
                });
            }
        }


    }

    /**
     * 聚合marker view
     */
    private void addJuheMarker(){
        // Hides the selection panel because a cluster view has no selected station. map.clear
        // removes any station markers.
        in_item.setVisibility(View.GONE);
        overlays.clear();
        map.clear();
        if (mapCounts == null || mapCounts.size() == 0){
            return;
        }
        for (MapCount bean : mapCounts){
            TextView jl = new TextView(getActivity());
            jl.setTextColor(Color.WHITE);
            jl.setGravity(Gravity.CENTER);
            // A count of 100 or more shows "99+", so 100 and 150 both read "99+" while 99 reads
            // "99".
            int count = ParseUtil.parseInt(bean.getCount());

            if (count >= 100){
                jl.setText("99+");
            } else {
                jl.setText(count + "");
            }
            jl.setTextSize(18);
            jl.setBackgroundResource(R.drawable.near_diejia_120);
            // The cluster is put in the bundle with type JUHE so a tap can recover its centre and
            // zoom there.
            Bundle bundle = new Bundle();
            bundle.putInt("type",JUHE);
            bundle.putSerializable("bean",bean);

            MarkerOptions markerOptions1 = new MarkerOptions();
            double lat = ParseUtil.parseDouble(bean.getLat());
            double log = ParseUtil.parseDouble(bean.getLog());

            if (lat == 0 || log == 0){
                return;
            }
            markerOptions1.position(new LatLng(lat, log))
                    .extraInfo(bundle)
                    .icon(BitmapDescriptorFactory.fromView(jl));
            //添加到地图
            Overlay overlay = map.addOverlay(markerOptions1);
            overlays.add(overlay);
        }
    }
    /**
     * Adds one station marker, using the given view as its bitmap icon. Stations whose latitude or
     * longitude parses to 0 are not drawn, but the loop index is still used, so positions keep
     * matching oilBeans.
     */
    private void drawInMap(PreferentialOilBean bean, View view,int position) {

        MarkerOptions markerOptions1 = new MarkerOptions();
        double lat = ParseUtil.parseDouble(bean.getLatitude());
        double log = ParseUtil.parseDouble(bean.getLongitude());

        if (lat == 0 || log == 0){
            return;
        }
        LatLng ll = new LatLng(lat, log);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",bean);
        // "position" is the index into oilBeans. The click listener compares it with lastOverlay
        // to detect a repeat tap.
        bundle.putInt("position",position);
        bundle.putInt("type",OIL);
        markerOptions1.position(ll)
                .extraInfo(bundle)
                .icon(BitmapDescriptorFactory.fromView(view));
        //添加到地图
        Overlay overlay = map.addOverlay(markerOptions1);
        overlays.add(overlay);
    }
    //此处获取加油站数据 地图专用接口
    private void getOilDatas(){
        // The camera state supplies both the search centre and the radius, so the request follows
        // what is on screen rather than the user's position.
        MapStatus mapStatus = map.getMapStatus();
        if (mapStatus == null){
            return;
        }
        String getOilStationListMap = C.getOilStationListMap;
        Map<String, String> params = new HashMap<>();
        // The saved coordinates are sent as the user's position alongside the map centre. When
        // either one is empty, a fixed pair of coordinates is sent instead.
        String lon = MySharedData.sharedata_ReadString(getActivity(), "lon_");//经度
        String lat = MySharedData.sharedata_ReadString(getActivity(), "lat_");//纬度
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)){
            lat = "34.809086";
            lon ="113.678024";
        }
        LatLng center = mapStatus.target;//中心点


        LatLng centerLL = new LatLng(center.latitude, center.longitude);
        LatLngBounds bound = mapStatus.bound;//获取显示边界的西南和东北点的经纬度坐标
        LatLng northeast = bound.northeast;
        // Example: if the northeast corner is 3000 m from the centre, kilometer is 3000 / 500 =
        // 6.0. That is twice the corner distance in km, so the radius covers the whole visible
        // rectangle.
        double distance = DistanceUtil.getDistance(northeast, centerLL) /500;//此处单位为米需转化为千米并且加入多余的距离以保证距离充足

        params.put("longitude",lon);//经度
        params.put("latitude",lat);//纬度
        params.put("longitudeMap", center.longitude + ""); //地图中心点经度
        params.put("latitudeMap", center.latitude + "");//地图中心点纬度
        params.put("kilometer", distance + "");//中心点到右上角的距离
        params.put("tagId", tagType);//标签id
        params.put("oilNum",oilType);//油号
        // The TypeToken keeps the generic type at runtime, so the response wrapper is parsed into
        // a list of stations.
        Type type = new TypeToken<LzyResponse<List<PreferentialOilBean>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, getOilStationListMap, params, true, new ObserverCallback<List<PreferentialOilBean>>() {
            @Override
            public void onSuccess(List<PreferentialOilBean> lzyResponse) throws Exception {
                // The list is replaced, not merged. An empty or null response leaves no stations,
                // and the redraw below then clears every marker.
                oilBeans.clear();
                if (lzyResponse != null && lzyResponse.size() != 0){
                    oilBeans.addAll(lzyResponse);
                }
                // -1 means no selection, so the previous selected marker and the bottom panel are
                // dropped after each fetch.
                onOilListDataChange(-1);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
    //刷新之后显示数据
    private void onOilListDataChange(int selectPosition){
        // Redraws every station from oilBeans and styles the one at selectPosition as selected.
        // The overlays list and the map are cleared together first.
        overlays.clear();
        map.clear();
        // Only -1 resets lastOverlay and hides the panel; any other index keeps the current
        // selection state.
        if (selectPosition == -1) {
            lastOverlay = null;
            in_item.setVisibility(View.GONE);
        }
        if (oilBeans != null && oilBeans.size() != 0){
            int size = oilBeans.size();
            for (int i = 0; i < size; i++){
                PreferentialOilBean bean = oilBeans.get(i);
                // Each marker gets its own inflated view, because fromView turns the view into the
                // marker's bitmap when the options are built.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_preferential_oil_map, null);
                ImageView iv_bg = inflate.findViewById(R.id.iv_bg);
                ImageView iv_position = inflate.findViewById(R.id.iv_position);
                TextView tv_address = inflate.findViewById(R.id.tv_address);
                TextView tv_price = inflate.findViewById(R.id.tv_price);
                tv_address.setText(bean.getSiteName());
                // The price gets a yuan sign and a tab. drawClickOil uses the same format, so a
                // redrawn marker looks the same apart from its colors.
                tv_price.setText("¥\t" + bean.getOilPrice());
                if (i == selectPosition){
                    iv_bg.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_choosed));
                    iv_position.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.position_choosed));
                    tv_address.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    tv_price.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                } else {
                    iv_bg.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bg_unchoosed));
                    iv_position.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.position_unchoosed));
                    tv_address.setTextColor(ContextCompat.getColor(getActivity(),R.color.black_22));
                    tv_price.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_27));
                }
                drawInMap(bean,inflate,i);
            }
        }
    }

    /**
     * 点击之后绘制
     */
    private void drawClickOil(Bundle extraInfo,boolean select){
        // Draws one station marker from an existing bundle, selected or not, and a null bundle
        // draws nothing. With select true it also swaps the previous selection back to unselected
        // by calling itself with false. That inner call cannot recurse again, because the swap
        // requires select.
        if (extraInfo == null){
            return;
        }
        PreferentialOilBean bean = (PreferentialOilBean) extraInfo.getSerializable("bean");
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_preferential_oil_map, null);
        ImageView iv_bg = inflate.findViewById(R.id.iv_bg);
        ImageView iv_position = inflate.findViewById(R.id.iv_position);
        TextView tv_address = inflate.findViewById(R.id.tv_address);
        TextView tv_price = inflate.findViewById(R.id.tv_price);
        tv_address.setText(bean.getSiteName());
        tv_price.setText("¥\t" + bean.getOilPrice());

        if (select) {
            iv_bg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_choosed));
            iv_position.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.position_choosed));
            tv_address.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tv_price.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {//绘制返回两个状态 一个进行单次绘制 点击状态 一个两次绘制 返回时候的状态
            iv_bg.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_unchoosed));
            iv_position.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.position_unchoosed));
            tv_address.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_22));
            tv_price.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_27));
        }

        // When either coordinate parses to 0, the method returns before adding a marker, so
        // lastOverlay and the panel are left unchanged.
        double lat = ParseUtil.parseDouble(bean.getLatitude());
        double log = ParseUtil.parseDouble(bean.getLongitude());

        if (lat == 0 || log == 0){
            return;
        }
        LatLng ll = new LatLng(lat, log);
        MarkerOptions markerOptions1 = new MarkerOptions();
        markerOptions1.position(ll)
                .extraInfo(extraInfo)
                .icon(BitmapDescriptorFactory.fromView(inflate));
        //添加到地图
        Overlay overlay = map.addOverlay(markerOptions1);
        // The previous marker is removed only after the new one is added, and its redraw reuses
        // its bundle, so its position and bean stay the same. Example: tapping station 3 while
        // station 1 is selected draws 3 as selected, replaces 1 with an unselected copy, then sets
        // lastOverlay to 3's marker.
        if (select && lastOverlay != null){
            Bundle extraInfo1 = lastOverlay.getExtraInfo();
            lastOverlay.remove();
            drawClickOil(extraInfo1,false);
        }
        if (select) {
            setSelectOilInfo(bean);
            lastOverlay = overlay;
        }

    }

    /**
     * 设置底部选中加油站信息
     */
    private void setSelectOilInfo(PreferentialOilBean bean){
        if (bean == null){
            return;
        }
        // Shows the panel on the first selection; later selections only refill it.
        if (in_item.getVisibility() == View.GONE){
            in_item.setVisibility(View.VISIBLE);
        }
        View view_line = in_item.findViewById(R.id.view_line);

        LinearLayout linearLayout = in_item.findViewById(R.id.ll_tip);
        TextView tv_lable = in_item.findViewById(R.id.tv_lable);//优惠描述
        TextView tv_title = in_item.findViewById(R.id.tv_title);
        TextView tv_address = in_item.findViewById(R.id.tv_address);
        TextView tv_navigation = in_item.findViewById(R.id.tv_navigation);
        TextView tv_price = in_item.findViewById(R.id.tv_price);
        TextView tv_preferential_lable = in_item.findViewById(R.id.tv_preferential_lable);
        TextView tv_preferential_amount = in_item.findViewById(R.id.tv_preferential_amount);

        tv_title.setText(bean.getSiteName());//加油站名称
        tv_address.setText(bean.getSiteAddress());//加油站地址
        tv_navigation.setText(Tools.changeDistance(bean.getDistance()));//加油站距离
        tv_price.setText(bean.getOilPrice());//油价
        //优惠金额
        if (!TextUtils.isEmpty(bean.getPreferentialAmount()) && ParseUtil.parseDouble(bean.getPreferentialAmount()) > 0){//大于0  展示优惠金额 前面先是单独 再是优惠金额
            tv_preferential_lable.setVisibility(View.VISIBLE);
            tv_preferential_amount.setVisibility(View.VISIBLE);
            tv_preferential_amount.setText("¥" + bean.getPreferentialAmount());
        } else {//直接隐藏
            tv_preferential_lable.setVisibility(View.GONE);
            tv_preferential_amount.setVisibility(View.GONE);
        }
        String preferentialAmountOther = bean.getPreferentialAmountOther();
        // The same rule applies to the extra member rebate. It is embedded in an HTML string so
        // that only the amount is colored.
        if (!TextUtils.isEmpty(preferentialAmountOther) && ParseUtil.parseDouble(preferentialAmountOther) > 0){//大于0  展示其它优惠金额
            tv_lable.setVisibility(View.VISIBLE);
            tv_lable.setText(Html.fromHtml("VIP会员持卡再返<font color='#FACB32'>¥" + preferentialAmountOther + "</font>"));//设置固定中间文字
        } else {//直接隐藏
            tv_lable.setVisibility(View.GONE);
        }
        // These listeners are set again on every call, each replacing the previous one. All three
        // open the host's help through onTipListener.
        tv_preferential_lable.setOnClickListener(onTipListener);
        tv_preferential_amount.setOnClickListener(onTipListener);
        tv_lable.setOnClickListener(onTipListener);
        //其它说明
        String preferentialRemark = bean.getPreferentialRemark();
        if (TextUtils.isEmpty(preferentialRemark)){
            view_line.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            ArrayList<String> tips = new ArrayList<>();
            // Line breaks are stripped and the text trimmed, so the remark shows as a single tip
            // line.
            tips.add(preferentialRemark.replaceAll("\n", "").trim());
            initTip(linearLayout,tips);
        }

        // The user's saved coordinates are read when the button is tapped, not when the panel was
        // filled, so navigation starts from the latest stored position.
        tv_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lon = MySharedData.sharedata_ReadString(getActivity(), "lon_");//经度
                String lat = MySharedData.sharedata_ReadString(getActivity(), "lat_");//纬度
                NavigationUtil.goNavigation(getActivity(),lat,lon,bean.getLatitude(),bean.getLongitude(),bean.getSiteName());
            }
        });

    }
    /**
     * 底部"标签" init
     */
    private void initTip(LinearLayout linearLayout,ArrayList<String> tips) {
        // Old tips are removed first, so reselecting a station does not stack them. Each tip gets
        // a green dot on its left with a 10 dp gap and a 10 dp top margin.
        linearLayout.removeAllViews();
        for (int i = 0; i < tips.size(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setText(tips.get(i));
            textView.setCompoundDrawablePadding(DensityUtil.dp2px(10));
            textView.setTextSize(12);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_6));
            //设置图标
            Drawable image = ContextCompat.getDrawable(getActivity(), R.drawable.ic_circle_green);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the dot would not appear.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            textView.setCompoundDrawables(image, null, null, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DensityUtil.dp2px(10), 0, 0);
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }
    }

    //    获取聚合夹杂数据
    private void getMapCountList() {
        // Clusters are requested for the stored city. Only a null city skips the request; an empty
        // one is still sent.
        String city = MySharedData.sharedata_ReadString(getActivity(), "city");
        if (city == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("place", city);
        String getMapCountList = C.getMapCountList;
        Type type = new TypeToken<LzyResponse<ArrayList<MapCount>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, getMapCountList, params, false, new ObserverCallback<ArrayList<MapCount>>() {
            @Override
            public void onSuccess(ArrayList<MapCount> lzyResponse) throws Exception {
                // Stored as returned. addJuheMarker accepts null or empty and then just clears the
                // map, and a null or empty list is requested again on the next zoom-out below 15.
                mapCounts = lzyResponse;
                addJuheMarker();
            }

            @Override
            public void onError(String msg) {


            }
        });
    }
    /**
     * Shared by the discount label, the amount and the rebate views. It does nothing when the host
     * is not a PreferentialOilActivity.
     */
    private View.OnClickListener onTipListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //点击左侧说明事件 点击右侧优惠金额说明
            if (getActivity() instanceof PreferentialOilActivity){
                ((PreferentialOilActivity) getActivity()).shopHelp();
            }
        }
    };

}
