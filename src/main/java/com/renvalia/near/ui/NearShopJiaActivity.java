/*
 * Shows nearby shops of one category on a map and in a pull-to-refresh list, and keeps the two in
 * step. onStart and each tab tap clear the shared store list, reset paging and call
 * getShopAddressInfo. That call fetches one page in the background, appends the parsed stores to
 * mapdataList through initGetInfo, and then redraws every marker through addBaiduMap. The shared
 * index field ties a tapped marker to its list row, and the handlers in onClick switch between the
 * collapsed bar and the list panel.
 */
package com.renvalia.near.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.near.adapter.HorizontalNearbyAdapter;
import com.renvalia.near.adapter.MapListViewDialogAdapter;
import com.renvalia.publics.HorizontalListView;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RefreshListViewTwo;
import com.renvalia.shop.ui.WebCommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 百度地图
 */
public class NearShopJiaActivity extends BaseActivity {


    private HorizontalNearbyAdapter nearbyAdapter;
    private HorizontalListView lv_nearby_horizontal;
    private List<Map<String, Object>> nearbyList;//周边列表集合
    private Map<String, Object> nearbyMap;
    /**
     * Set from the launching intent; when true the back row is hidden and back navigation goes
     * through the application object instead of finish().
     */
    private boolean isTab;
    /**
     * Category codes 0 to 7 follow the order of items, so each code is also the tab position in
     * the horizontal list.
     */
    public static final int WEIBAO = 0;
    public static final int XICHE = 1;
    public static final int SHENCHE = 2;
    public static final int JIAXIAO = 3;
    public static final int MEISHI = 4;
    public static final int YULE = 5;
    /**
     * Current category; onCreate replaces the initial -1 with the intent extra, which defaults to
     * 0, and the value picks both the request keyword and the marker icon set.
     */
    private int business_type = -1;
    public static final int LVYOU = 6;

    public static final int SHENGHUO = 7;

    /**
     * page is the 1-based page last requested; totalPage comes from the server reply and stays 0
     * until a reply parses.
     */
    private int page = 1;
    private int totalPage = 0;
    private PullToRefreshListView mPullRefreshListView;
    // 是否有标记的有效标识,（-1无效，其它值有效）
    private int index = -1;

    private MapView mMapView = null;

    private BaiduMap mBaiduMap = null;
    private Marker marker = null;

    private ListView listView;
    private MapListViewDialogAdapter adapter;

    private LoadingDialog dialog;
    /**
     * Backs the shop list adapter and is the source of every marker; each entry holds one store's
     * fields as strings and grows page by page, so callers clear it before asking for page 1.
     */
    private List<Map<String, String>> mapdataList = new ArrayList<Map<String, String>>();
    private String errorStr = "";
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;
    private LinearLayout clicikLin, listviewLin;
    private LinearLayout ll_back;
    /**
     * Tab labels; their order must match the category codes above, because onCreate selects a tab
     * by code and getShopAddressInfo and addBaiduMap branch on the code.
     */
    private String[] items = {"维保商家", "洗车美容", "审车商家", "会员驾校", "美食餐饮", "休闲娱乐", "旅游出行", "生活服务"};
    Map<String, String> map = new HashMap<String, String>();
    private String url = "";
    private String inWay = "";
    private String city;
    private boolean isBigImage = false;
    private int imageId;
    private boolean isShopJia = false;
    private ImageView iv_liebiao;

    /**
     * Builds the category tabs, map and list and wires the listeners, but starts no request
     * itself: the first load comes from onStart, which runs after this method.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_shop_jia);
        initState();
        map = new HashMap<String, String>();
        iv_liebiao = (ImageView) findViewById(R.id.baidu_map_image_liebiao);

        //标题栏水平listView
        lv_nearby_horizontal = (HorizontalListView) findViewById(R.id.lv_nearby_horizontall);

        // Each tab entry is a one-key map under "items", which the tab click handler reads back to
        // learn the label.
        nearbyList = putListViewDatas(items);

        nearbyAdapter = new HorizontalNearbyAdapter(NearShopJiaActivity.this, nearbyList);
        lv_nearby_horizontal.setAdapter(nearbyAdapter);
        lv_nearby_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped tab, then empties the list, drops the marker selection and
                // recentres the map before the new category loads.
                nearbyAdapter.setPosition(position);
                nearbyAdapter.notifyDataSetChanged();

                mapdataList.clear();
                adapter.notifyDataSetChanged();
                index = -1;
                myLocation();
                // The label is matched back to a code; with items in code order this gives the
                // same value as position, so tapping the fourth tab sets JIAXIAO (3).
                String lab = (String) nearbyList.get(position).get("items");
                page = 1;
                totalPage = 0;
                // The reset of page and totalPage above must come first, so every branch fetches
                // page 1 of the new category; a label with no match leaves business_type and the
                // list as they were.
                if (lab.equals("维保商家")) {
                    business_type = WEIBAO;
                    getShopAddressInfo();
                } else if (lab.equals("洗车美容")) {
                    business_type = XICHE;
                    getShopAddressInfo();
                } else if (lab.equals("审车商家")) {
                    business_type = SHENCHE;
                    getShopAddressInfo();
                } else if (lab.equals("会员驾校")) {
                    business_type = JIAXIAO;
                    getShopAddressInfo();
                } else if (lab.equals("美食餐饮")) {
                    business_type = MEISHI;
                    getShopAddressInfo();
                } else if (lab.equals("休闲娱乐")) {
                    business_type = YULE;
                    getShopAddressInfo();
                } else if (lab.equals("旅游出行")) {
                    business_type = LVYOU;
                    getShopAddressInfo();
                } else if (lab.equals("生活服务")) {
                    business_type = SHENGHUO;
                    getShopAddressInfo();
                }

            }
        });

        isTab = getIntent().getBooleanExtra("isTab", false);
        // The same code is used as a tab position in the next two lines, so a code of 2 highlights
        // and scrolls to the third tab.
        business_type = getIntent().getIntExtra("business_type", 0);
        nearbyAdapter.setPosition(business_type);
        lv_nearby_horizontal.setSelection(business_type);
        dialog = new LoadingDialog(NearShopJiaActivity.this);
        RefreshListViewTwo.page = 0;
        ll_back = (LinearLayout) findViewById(R.id.back1);
        if (isTab) {
            ll_back.setVisibility(View.GONE);
        }
        mMapView = (MapView) findViewById(R.id.baidu_mapView);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        clicikLin = (LinearLayout) findViewById(R.id.baidu_map_click_lin);
        listviewLin = (LinearLayout) findViewById(R.id.map_listview_lin);
        // The adapter is given the mapdataList instance itself, so every later change to that list
        // shows after notifyDataSetChanged.
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.near_shop_jia_ptrlv);
        listView = mPullRefreshListView.getRefreshableView();
        adapter = new MapListViewDialogAdapter(NearShopJiaActivity.this, mapdataList);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over at page 1; the list is emptied first because initGetInfo
                // only appends.
                mapdataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getShopAddressInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page until page reaches totalPage; for example, with totalPage 3
                // the pulls ask for pages 2 and 3, and a further pull only shows the last-page
                // toast.
                if (page != totalPage) {
                    page++;
                    getShopAddressInfo();
                } else {
                    MyToast.t(NearShopJiaActivity.this, "已经是最后一页了");

                    // No request runs on this path, so the footer's refresh state is ended here,
                    // 200 ms later.
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 加载完毕调用此方法
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 200);
                }

            }
        });
        // BOTH enables pull-down to reload and pull-up to load more; the header and footer proxies
        // then get the same loading drawable.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        headerLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        // The list panel and the collapsed bar are always shown one at a time, and the screen
        // opens with the list visible.
        listviewLin.setVisibility(View.VISIBLE);
        clicikLin.setVisibility(View.GONE);

        // 开启定位图层
        myLocation();
        // Listeners are wired last because they use mBaiduMap, mPullRefreshListView and
        // iv_liebiao, which are set up above.
        onClick();

    }

    /**
     * Rebuilds nearbyList with one map per label under the key "items", assigns it to the field
     * and returns it, so the returned list and the field are the same object.
     */
    private List<Map<String, Object>> putListViewDatas(String[] items) {
        if (nearbyList != null) {
            nearbyList.clear();
        }
        nearbyList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < items.length; i++) {
            nearbyMap = new HashMap<String, Object>();
            nearbyMap.put("items", items[i]);
            nearbyList.add(nearbyMap);
        }
        return nearbyList;
    }

    /**
     * Turns on the location layer at the saved coordinates, or at fixed fallback coordinates when
     * none are stored, and centres the map there at four levels below the maximum zoom, e.g. level
     * 17 when the maximum is 21.
     */
    private void myLocation() {
        new Thread(new Runnable() {
            public void run() {
                double lat;
                // The coordinates are stored as strings under "lat_" and "lon_"; a stored value
                // that is not a number makes parseDouble throw.
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_"))) {
                    lat = 34.809086;
                } else {
                    lat = Double.parseDouble(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_"));
                }
                double lon;
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_"))) {
                    lon = 113.678024;
                } else {
                    lon = Double.parseDouble(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_"));
                }
                mBaiduMap.setMyLocationEnabled(true);
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder().direction(0).latitude(lat).longitude(lon).build();

                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);

                // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                        BitmapDescriptorFactory.fromResource(R.drawable.position_42));
                // The location icon is drawn in NORMAL mode with direction 0, so the map is moved
                // but not rotated.
                mBaiduMap.setMyLocationConfigeration(config);
                LatLng pt = new LatLng(lat, lon);
                float f = mBaiduMap.getMaxZoomLevel();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt, f - 4));
            }
        }).start();
    }

    /**
     * Runs each time the activity becomes visible, including on return from a shop page, so the
     * current category is reloaded from page 1 with no marker selected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapdataList.clear();
        adapter.notifyDataSetChanged();
        index = -1;
        page = 1;
        totalPage = 0;
        getShopAddressInfo();

    }


    /**
     * Wires the back button, the list shortcut, the map and marker taps, the my-location button
     * and the panel toggles.
     */
    private void onClick() {
        findViewById(R.id.near_shop_jia_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onKeyDown: in tab mode navigation is handed to the application object,
                // otherwise the activity finishes.
                if (isTab) {
                    WXApplication.getInstance().returnShow_new(NearShopJiaActivity.this);
                } else {
                    finish();
                }
            }
        });

        iv_liebiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearShopJiaActivity.this, FuwuShangActivity.class);
                startActivity(intent);
            }
        });

        // The marker's extra bundle carries the list index written by baseMarker; storing it in
        // index and redrawing enlarges that marker and scrolls the list to its row. Returning true
        // marks the tap as handled.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                index = bundle.getInt("index");
                addBaiduMap();
                return true;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }

            @Override
            public void onMapClick(LatLng position) {
                // A tap on empty map clears the selection, collapses the list to the bar and
                // redraws all markers at small size.
                index = -1;
                clicikLin.setVisibility(View.VISIBLE);
                listviewLin.setVisibility(View.GONE);
                addBaiduMap();
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // Any pan or zoom collapses the list, so the map is not covered while it moves.
                clicikLin.setVisibility(View.VISIBLE);
                listviewLin.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }
        });
        // Recentres the camera with the same coordinate fallback and zoom as myLocation, but
        // leaves the location layer unchanged.
        findViewById(R.id.baidu_map_mylocation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double lat;
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_"))) {
                    lat = 34.809086;
                } else {
                    lat = Double.parseDouble(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_"));
                }
                double lon;
                if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_"))) {
                    lon = 113.678024;
                } else {
                    lon = Double.parseDouble(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_"));
                }
                LatLng pt = new LatLng(lat, lon);
                float f = mBaiduMap.getMaxZoomLevel();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(pt, f - 4));
            }
        });
        // Tapping the collapsed bar brings the list panel back.
        clicikLin.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clicikLin.setVisibility(View.GONE);
                listviewLin.setVisibility(View.VISIBLE);
            }
        });
        // List positions are one ahead of mapdataList indices, the same offset addBaiduMap uses
        // with setSelection(index + 1), so position 1 opens store 0.
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listviewLin.setVisibility(View.VISIBLE);
                clicikLin.setVisibility(View.GONE);
                Intent intent = new Intent(NearShopJiaActivity.this, WebCommonActivity.class);
                // The shop page URL carries the saved coordinates, the store id and the saved
                // "cardid" value; unlike the list request, it has no fallback when the coordinates
                // are empty.
                url = C.shangJiaInfo +
                        "lat=" + MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_") +
                        "&lng=" + MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_") +
                        "&storeId=" + mapdataList.get(position - 1).get("id") +
                        "&memberId=" + MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "cardid");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        // Hides the list and shows the collapsed bar, the reverse of the clicikLin handler.
        findViewById(R.id.map_listview_show_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listviewLin.setVisibility(View.GONE);
                clicikLin.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Redraws every marker from mapdataList: the one at index gets the large icon for the current
     * category and is brought to the front, and all others get the small icon.
     */
    private void addBaiduMap() {
        try {
            // Removes every overlay first, so repeated calls never stack duplicate markers.
            mBaiduMap.clear();
            // Marker的参数
            if (mapdataList.size() != 0) {
                int size = mapdataList.size();
                for (int i = 0; i < size; i++) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    Map<String, String> map = mapdataList.get(i);
                    LatLng pt = new LatLng(Double.parseDouble(map.get("lat")), Double.parseDouble(map.get("lng")));
                    // With index -1 no store matches, so every marker is small. With index 2 the
                    // third store is enlarged, the adapter highlights row 2 and the list scrolls
                    // to position 3.
                    if (i == index) {
                        isBigImage = true;
                        listviewLin.setVisibility(View.VISIBLE);
                        clicikLin.setVisibility(View.GONE);
                        adapter.setIndex(i);
                        adapter.notifyDataSetChanged();
                        listView.setSelection(index + 1);
                        if (business_type == WEIBAO) {
                            imageId = R.drawable.weibao_130;
                        } else if (business_type == XICHE) {
                            imageId = R.drawable.xiche_130;
                        } else if (business_type == SHENCHE) {
                            imageId = R.drawable.shenche_130;
                        } else if (business_type == JIAXIAO) {
                            imageId = R.drawable.jiaxiao_130;
                        } else if (business_type == MEISHI) {
                            imageId = R.drawable.meishi_130;
                        } else if (business_type == YULE) {
                            imageId = R.drawable.xiuxian_130;
                        } else if (business_type == LVYOU) {
                            imageId = R.drawable.lvyou_130;
                        } else if (business_type == SHENGHUO) {
                            imageId = R.drawable.shenghuo_130;
                        }
                        baseMarker(imageId, i, pt);
                    } else {
                        // A code outside 0 to 7 matches no branch here or above, so imageId keeps
                        // the value left by the last marker drawn.
                        isBigImage = false;
                        if (business_type == WEIBAO) {
                            imageId = R.drawable.weibao_60;
                        } else if (business_type == XICHE) {
                            imageId = R.drawable.xiche_60;
                        } else if (business_type == SHENCHE) {
                            imageId = R.drawable.shenche_60;
                        } else if (business_type == JIAXIAO) {
                            imageId = R.drawable.jiaxiao_60;
                        } else if (business_type == MEISHI) {
                            imageId = R.drawable.meishi_60;
                        } else if (business_type == YULE) {
                            imageId = R.drawable.xiuxian_60;
                        } else if (business_type == LVYOU) {
                            imageId = R.drawable.lvyou_60;
                        } else if (business_type == SHENGHUO) {
                            imageId = R.drawable.shenghuo_60;
                        }
                        baseMarker(imageId, i, pt);
                    }
                }
            }
        } catch (Exception e) {
            // A store whose lat or lng fails to parse stops the loop, so only the markers before
            // it stay on the map.
            e.printStackTrace();
        }
    }

    /**
     * Adds one marker, putting it on top when isBigImage is set, and stores its list position in
     * the extra bundle that onMarkerClick reads back.
     */
    private void baseMarker(int imageId, int pass_index, LatLng pt) throws Exception {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(imageId);
        OverlayOptions option = new MarkerOptions().position(pt).icon(bitmap);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        if (isBigImage) {
            marker.setToTop();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", pass_index);
        marker.setExtraInfo(bundle);
    }

    private void getShopAddressInfo() {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                // The loading dialog opens on the UI thread before the request and is closed in
                // onPostExecute.
                dialog.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The query is appended straight after C.ShopList, so that base must already end
                // where the parameters start, and the parameter values are not URL-encoded.
                String url = C.ShopList;
                if ("".equals(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_"))) {
                    url += "lat=34.809086";
                } else {
                    url += "lat=" + MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lat_");
                }
                if ("".equals(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_"))) {
                    url += "&lng=113.678024";
                } else {
                    url += "&lng=" + MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "lon_");
                }
                // The keyword sent comes from the category code; for XICHE and JIAXIAO it is
                // shorter than the tab label.
                String keyWord = "";
                if (business_type == WEIBAO) {
                    keyWord = "维保商家";
                } else if (business_type == XICHE) {
                    keyWord = "洗车";
                } else if (business_type == SHENCHE) {
                    keyWord = "审车商家";
                } else if (business_type == JIAXIAO) {
                    keyWord = "驾校";
                } else if (business_type == MEISHI) {
                    keyWord = "美食餐饮";
                } else if (business_type == YULE) {
                    keyWord = "休闲娱乐";
                } else if (business_type == LVYOU) {
                    keyWord = "旅游出行";
                } else if (business_type == SHENGHUO) {
                    keyWord = "生活服务";
                }
                // An empty saved city falls back to a fixed city string, as the coordinates above
                // fall back to fixed values.
                if ("".equals(MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "city"))) {
                    city = "郑州";
                } else {
                    city = MySharedData.sharedata_ReadString(NearShopJiaActivity.this, "city");
                }
                // For example, a third page adds "&pageIndex=3&sortStr=1&area=" followed by the
                // city and "&keyWord=" followed by the keyword.
                url += "&pageIndex=" + page + "&sortStr=1&area=" + city + "&keyWord=" + keyWord;
                String s = "";
                try {
                    // Any exception here is swallowed and the empty string is returned, which
                    // initGetInfo reports as the server being unavailable.
                    s = HttpHelper.getJsonData(NearShopJiaActivity.this, url, true,
                            getResources().getInteger(R.integer.http_get_time_shop));
                } catch (Exception e) {

                }
                return s;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread, so the list, paging state and map can be changed here.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Parsing must come before the adapter refresh and the marker redraw below, which
                // both read the grown mapdataList.
                initGetInfo(result);
                // A load-more that failed is rolled back, so the next pull asks for the same page.
                if ("".equals(result) && page > 1) {
                    page--;
                }
                // Ends the pull-to-refresh state whether or not the request succeeded.
                mPullRefreshListView.onRefreshComplete();
                adapter.notifyDataSetChanged();
                addBaiduMap();
            }
        }.execute(C.ShopList);
    }

    /**
     * Appends one map per store to mapdataList and updates totalPage; an empty result or a false
     * isSuccess only shows a toast.
     */
    private void initGetInfo(String result) {
        Log.e("result", result);
        try {
            if ("".equals(result)) {
                MyToast.t(NearShopJiaActivity.this, "服务器正在打盹");
            } else {
                JSONObject object = null;
                JSONObject reObject = new JSONObject(result);
                // Expects {"isSuccess", "resultData": {"pages": {"totalPage"}, "stores": [...]}};
                // a missing key throws and ends in the catch below.
                if (reObject.getBoolean("isSuccess")) {
                    JSONObject result_data = reObject.getJSONObject("resultData");
                    JSONObject subObject = result_data.getJSONObject("pages");
                    // totalPage is updated before the stores are read, so it is current even if
                    // one store fails to parse.
                    totalPage = subObject.getInt("totalPage");
                    JSONArray array = result_data.getJSONArray("stores");
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        Map<String, String> shopListMap = new HashMap<String, String>();
                        shopListMap.put("lng", object.getString("lng"));
                        shopListMap.put("lat", object.getString("lat"));
                        // Numbers are kept as strings by concatenation; an id of 12 becomes "12"
                        // and a distance of 1.5 becomes "1.5".
                        shopListMap.put("id", object.getInt("id") + "");
                        shopListMap.put("logo", object.getString("logo"));
                        shopListMap.put("retoilVlue", object.getDouble("retoilVlue") + "");
                        shopListMap.put("name", object.getString("name"));
                        shopListMap.put("distance", object.getDouble("distance") + "");
                        shopListMap.put("keyWord", object.getString("keyWord"));
                        shopListMap.put("address", object.getString("address"));
                        shopListMap.put("praiseRate", object.getString("praiseRate"));
                        shopListMap.put("saleNum", object.getString("saleNum"));
                        mapdataList.add(shopListMap);
                    }
                } else {
                    // On a failed reply the server's message is shown, and totalPage and
                    // mapdataList are left unchanged.
                    MyToast.t(NearShopJiaActivity.this, reObject.getString("message"));
                }
            }
        } catch (Exception e) {
            // A JSON error partway through the stores keeps the ones already appended, so the list
            // can hold part of a page.
            e.printStackTrace();
        }
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the on-screen back button, and the event is then
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTab) {
                WXApplication.getInstance().returnShow_new(NearShopJiaActivity.this);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The MapView is destroyed before the activity, as the map lifecycle requires.
     */
    @Override
    protected void onDestroy() {
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Forwards resume to the MapView and to both analytics services; analytics errors are
     * swallowed so they cannot stop the activity from resuming.
     */
    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // 百度统计

        try {
            StatService.onResume(this);
            MobclickAgent.onResume(NearShopJiaActivity.this);
        } catch (Exception e) {

        }

        super.onResume();
    }

    /**
     * Pauses both analytics services and then the MapView before the activity itself pauses.
     */
    @Override
    protected void onPause() {
        // 百度统计
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(NearShopJiaActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Inflates the map menu; returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map, menu);
        return true;
    }

}
