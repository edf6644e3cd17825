/*
 * Shows a paged, pull-to-refresh list of shops from the server, filtered by city, sorted by one of
 * four orders and narrowed by category, with a header row naming the nearby street from a
 * reverse-geocode. onCreate wires the views, seeds city and category from shared preferences and
 * the launching intent, then calls refreshDatas, whose autoRefresh fires onRefresh and so
 * getFuWuShangData. That method builds the query from the shared fields page, city, sortType and
 * type; the HTTP callback passes the body to getInfoData, which turns it into a Message that
 * mHandler applies to fuWuShangDataList and the empty view. The three header tabs share one
 * dropdown ListView and one adapter field, and chooseType records which tab owns them.
 */
package com.renvalia.near.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.near.adapter.FuWuShangAdapter;
import com.renvalia.near.adapter.FuwushangChooseAdapter;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the three header tabs; every other view gets an inline listener
 * in onCreate.
 */
public class FuwuShangActivity extends BaseActivity implements View.OnClickListener {

    private ListView mPullRefreshListView;
    private FuWuShangAdapter fuwuadapter;
    private LinearLayout ll_gps;
    /**
     * Filled by initMyLocation from the saved lat_/lon_ values or the fallback numbers, and used
     * only to build the reverse-geocode point.
     */
    private double mCurrentLatitude, mCurrentLongitude;
    private float mCurrentAccracy;
    private TextView tv_poistion;
    public LinearLayout ll_city_choose;
    public LinearLayout ll_sort_choose;
    public LinearLayout ll_shaixuan_choose;
    private LinearLayout ll_back, ll_position, ll_wushuju, ll_choose;
    private View mViewOutside;
    public TextView tv_city_name;
    public TextView tv_sort_name;
    public TextView tv_shaixuan_name;
    public ImageView iv_city_arrow;
    public ImageView iv_sort_arrow;
    public ImageView iv_shaixuan_arrow;
    public ListView lv_fuwushang_shaixuan;
    public FuwushangChooseAdapter adapter;

    /**
     * Values overlap across groups (CITY, DISTANCE and WEIBAO are all 1), so each group is
     * compared only with its own field: CITY/SORT/SHAIXUAN with chooseType, DEFAULT to SALENUM
     * with sortType, ALL to SHENGHUO with type.
     */
    private static final int ALL = 0, CITY = 1, DISTANCE = 1, PRAISERATE = 2,
            SALENUM = 3, XICHE = 2, WEIBAO = 1, SHENCHE = 3, JIAXIAO = 4,
            MEISHI = 5, YULE = 6, LVYOU = 7, SHENGHUO = 8, DEFAULT = 0, SORT = 2, SHAIXUAN = 3;
    /**
     * Index 0 maps to an empty city, meaning no area filter; every other entry is sent unchanged
     * as the area parameter and is prefix-matched against the saved city in onCreate.
     */
    public String[] citys = new String[]{"全部", "郑州市", "开封市", "洛阳市", "平顶山市",
            "安阳市", "鹤壁市", "新乡市", "焦作市", "濮阳市", "许昌市", "漯河市", "三门峡市", "商丘市",
            "周口市", "驻马店市", "南阳市", "信阳市", "济源市", "北京市"};
    /**
     * Each index equals the sortType the item click assigns for that label (DEFAULT 0 to SALENUM
     * 3).
     */
    public String[] sorts = new String[]{"默认", "按距离", "按评分", "按销量"};
    /**
     * Index i equals the category constant assigned for that label (WEIBAO 1 up to SHENGHUO 8),
     * which lets onCreate reuse an intent type directly as lastShaixuanPosition.
     */
    public String[] shaiXuan = new String[]{"全部", "维保商家", "洗车美容", "审车商家",
            "会员驾校", "美食餐饮", "休闲娱乐", "旅游出行", "生活服务"};
    /**
     * Says which tab currently owns lv_fuwushang_shaixuan and the adapter field, so the dropdown's
     * item click and the outside tap know which filter to act on.
     */
    public int chooseType = CITY;

    /**
     * Option rows rebuilt on every tab toggle, one map per label under the key datas.
     */
    public List<Map<String, Object>> listCityData = new ArrayList<>();
    public List<Map<String, Object>> listSortData = new ArrayList<>();
    public List<Map<String, Object>> listShaixuanData = new ArrayList<>();
    /**
     * True means that tab's dropdown is closed, so the next toggle opens it; each toggle flips the
     * flag and an item pick sets it back to true.
     */
    public boolean cityChoose = true, sortChoose = true, shaixuan = true;
    /**
     * Index of the last picked option per tab, highlighted whenever that tab's dropdown is
     * rebuilt.
     */
    public int lastCityPosition = 0, lastSortPosition = 0, lastShaixuanPosition = 0;
    /**
     * Category filter, one of ALL through SHENGHUO, turned into keyWord by getFuWuShangData.
     */
    private int type = 0;
    /**
     * Empty means no area filter; otherwise a citys label or the saved city name.
     */
    private String city = "";
    /**
     * page is the 1-based page last requested; totalPage is overwritten by each successful
     * response and compared in onLoadMore to stop paging.
     */
    private int page = 1, totalPage = 0;
    /**
     * Backing list of fuwuadapter: page 1 replaces its contents, later pages append, and item
     * clicks index into it by list position.
     */
    private List<Map<String, String>> fuWuShangDataList = new ArrayList<>();
    /**
     * One of DEFAULT, DISTANCE, PRAISERATE or SALENUM, turned into sortStr by getFuWuShangData.
     */
    private int sortType = 0;
    /**
     * message holds the text mHandler toasts for a what-2 result; url is rebuilt on each list item
     * click.
     */
    private String url = "", inWay = "", message = "";
    private boolean isXiChe = false;
    private GeoCoder mSearch;
    /**
     * address is the full reverse-geocode text; position is the piece after the first 市 shown in
     * tv_poistion.
     */
    private String address = "", position = "";
    /**
     * Sent as the storeId parameter only when isVerifShop is true; both come from the launching
     * intent.
     */
    private String storeId = "";
    private boolean isVerifShop = false;
    private String province;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.tv_empty_tip)
    TextView tv_empty_tip;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuwushang_activity);
        initState();

        // Binding has to follow setContentView so refresh_layout and tv_empty_tip exist before the
        // refresh listener and refreshDatas use them.
        ButterKnife.bind(this);

        lv_fuwushang_shaixuan = (ListView) findViewById(R.id.lv_fuwushang_shaixuan);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        iv_city_arrow = (ImageView) findViewById(R.id.iv_city_arrow);
        mPullRefreshListView = (ListView) findViewById(R.id.lv_fuwushang_data);

        // The adapter is given this same list instance, so later changes to fuWuShangDataList plus
        // notifyDataSetChanged are enough to update rows.
        fuwuadapter = new FuWuShangAdapter(FuwuShangActivity.this, fuWuShangDataList);

        mPullRefreshListView.setAdapter(fuwuadapter);
        city = MySharedData.sharedata_ReadString(mContext, "city");
        province = MySharedData.sharedata_ReadString(mContext, "province");
        // The saved city is kept only when the saved province starts with one of the two prefixes
        // the citys list covers; otherwise city is cleared so requests carry no area.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            if (province.startsWith("河南") || province.startsWith("北京")) {
                tv_city_name.setText(city);
                tv_city_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                iv_city_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                // Prefix match against every label; when several match the last one wins, and with
                // no match lastCityPosition stays 0.
                for (int i = 0; i < citys.length; i++) {
                    if (citys[i].startsWith(city)) {
                        lastCityPosition = i;
                    }
                }
            } else {
                city = "";
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page unless page already equals the server's totalPage; then
                // it toasts and closes the loading footer itself, since no request will. Example:
                // totalPage 3, page 2 leads to page 3 being fetched; on the next pull 3 equals 3
                // and nothing is fetched.
                if (page != totalPage) {
                    page++;
                    getFuWuShangData();
                } else {
                    MyToast.t(FuwuShangActivity.this, "已经是最后一页了");
                    if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
                        refresh_layout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes getInfoData clear the old rows before the new ones
                // are added.
                page = 1;
                getFuWuShangData();
            }
        });

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(FuwuShangActivity.this,
                        WebCommonActivity.class);
                // The detail URL joins the saved coordinates and member id with the id of the
                // tapped row; the click position indexes fuWuShangDataList directly.
                url = C.shangJiaInfo + "lat="
                        + MySharedData.sharedata_ReadString(FuwuShangActivity.this, "lat_")
                        + "&lng="
                        + MySharedData.sharedata_ReadString(FuwuShangActivity.this, "lon_")
                        + "&storeId="
                        + fuWuShangDataList.get(position).get("id")
                        + "&memberId="
                        + MySharedData.sharedata_ReadString(FuwuShangActivity.this, "cardid");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        tv_poistion = (TextView) findViewById(R.id.fuwushang_tv_position);
        tv_sort_name = (TextView) findViewById(R.id.tv_sort_name);
        iv_sort_arrow = (ImageView) findViewById(R.id.iv_sort_arrow);
        tv_shaixuan_name = (TextView) findViewById(R.id.tv_shaixuan_name);
        iv_shaixuan_arrow = (ImageView) findViewById(R.id.iv_shaixuan_arrow);
        ll_back = (LinearLayout) findViewById(R.id.back_fuwushang);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_position = (LinearLayout) findViewById(R.id.fuwushang_llayout_position);
        ll_wushuju = (LinearLayout) findViewById(R.id.fuwushang_llayout_wushuju);
        ll_city_choose = (LinearLayout) findViewById(R.id.ll_city_choose);
        ll_sort_choose = (LinearLayout) findViewById(R.id.ll_sort_choose);
        ll_shaixuan_choose = (LinearLayout) findViewById(R.id.ll_shaixuan_choose);
        ll_choose = (LinearLayout) findViewById(R.id.fuwushang_llayout_shaixuan);
        mViewOutside = findViewById(R.id.view_outside_fuwushang);
        // While a dropdown is open its tab flag is false, so calling that tab's toggle from the
        // dim outside area closes the panel.
        mViewOutside.setOnClickListener(v -> {
            if (chooseType == CITY) {
                clickCityChoose();
            }
            if (chooseType == SORT) {
                clickSortChoose();
            }
            if (chooseType == SHAIXUAN) {
                clickShaixuanChoose();
            }
        });

        ll_city_choose.setOnClickListener(this);
        ll_sort_choose.setOnClickListener(this);
        ll_shaixuan_choose.setOnClickListener(this);

        // Hides the panel, restarts paging at page 1, stores the pick for the tab named by
        // chooseType, and calls autoRefresh so onRefresh reloads with the new filter.
        lv_fuwushang_shaixuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ll_choose.setVisibility(View.GONE);
                page = 1;
                totalPage = 0;
                if (chooseType == CITY) {
                    lastCityPosition = position;
                    // adapter is the instance the most recent toggle created for this tab's
                    // options, so the highlight lands in the visible list.
                    adapter.setPosition(position);
                    adapter.notifyDataSetChanged();
                    tv_city_name.setText(citys[position]);
                    tv_city_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                    iv_city_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                    // Row 0 clears the area filter instead of sending its label.
                    if (position == 0) {
                        city = "";
                    } else {
                        city = citys[position];
                    }
                    refresh_layout.autoRefresh();
                    cityChoose = true;
                } else if (chooseType == SORT) {
                    lastSortPosition = position;
                    adapter.setPosition(position);
                    adapter.notifyDataSetChanged();
                    tv_sort_name.setText(sorts[position]);
                    tv_sort_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                    iv_sort_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                    // Matching is by label text, so the resulting sortType equals position; a
                    // label missing from this chain would leave sortType unchanged and trigger no
                    // refresh.
                    if (sorts[position].equals("默认")) {
                        sortType = DEFAULT;
                        refresh_layout.autoRefresh();
                    } else if (sorts[position].equals("按距离")) {
                        sortType = DISTANCE;
                        refresh_layout.autoRefresh();
                    } else if (sorts[position].equals("按评分")) {
                        sortType = PRAISERATE;
                        refresh_layout.autoRefresh();
                    } else if (sorts[position].equals("按销量")) {
                        sortType = SALENUM;
                        refresh_layout.autoRefresh();
                    }
                    // Marks the dropdown closed so the next tab click opens it again.
                    sortChoose = true;
                } else if (chooseType == SHAIXUAN) {
                    lastShaixuanPosition = position;
                    adapter.setPosition(position);
                    adapter.notifyDataSetChanged();
                    tv_shaixuan_name.setText(shaiXuan[position]);
                    tv_shaixuan_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                    iv_shaixuan_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                    // As with sorting, the matched label yields type equal to position, and only a
                    // matched label triggers the refresh.
                    if (shaiXuan[position].equals("全部")) {
                        type = ALL;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("维保商家")) {
                        type = WEIBAO;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("洗车美容")) {
                        type = XICHE;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("审车商家")) {
                        type = SHENCHE;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("会员驾校")) {
                        type = JIAXIAO;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("美食餐饮")) {
                        type = MEISHI;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("休闲娱乐")) {
                        type = YULE;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("旅游出行")) {
                        type = LVYOU;
                        refresh_layout.autoRefresh();
                    } else if (shaiXuan[position].equals("生活服务")) {
                        type = SHENGHUO;
                        refresh_layout.autoRefresh();
                    }
                    shaixuan = true;
                }
            }
        });

        // The extras are read before refreshDatas so the first request already carries storeId and
        // the category.
        storeId = getIntent().getStringExtra("storeId");
        isVerifShop = getIntent().getBooleanExtra("isVerifShop", false);

        // A nonzero type preselects the category: because shaiXuan indexes match the constants,
        // type doubles as the highlighted row, and the tab label is set to that entry; a value
        // outside 1 to 8 still becomes lastShaixuanPosition but leaves the label unchanged.
        type = getIntent().getIntExtra("type", 0);
        if (type != ALL) {
            lastShaixuanPosition = type;
            if (type == WEIBAO) {
                tv_shaixuan_name.setText("维保商家");
            } else if (type == XICHE) {
                tv_shaixuan_name.setText("洗车美容");
            } else if (type == SHENCHE) {
                tv_shaixuan_name.setText("审车商家");
            } else if (type == JIAXIAO) {
                tv_shaixuan_name.setText("会员驾校");
            } else if (type == MEISHI) {
                tv_shaixuan_name.setText("美食餐饮");
            } else if (type == YULE) {
                tv_shaixuan_name.setText("休闲娱乐");
            } else if (type == LVYOU) {
                tv_shaixuan_name.setText("旅游出行");
            } else if (type == SHENGHUO) {
                tv_shaixuan_name.setText("生活服务");
            }
            iv_shaixuan_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
        }

        ll_gps = (LinearLayout) findViewById(R.id.iv_gps);
        //逆地理编码
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listener);
        initMyLocation();

        // Runs last, after all listeners and filters are set, so the first load uses them.
        refreshDatas();
    }

    /**
     * Clears the shown rows and resets paging, then relies on autoRefresh to reach
     * getFuWuShangData through the onRefresh callback.
     */
    private void refreshDatas() {
        fuWuShangDataList.clear();
        fuwuadapter.notifyDataSetChanged();
        page = 1;
        totalPage = 0;
        refresh_layout.autoRefresh();
    }

    /**
     * Only the reverse-geocode reply drives the UI; the forward-geocode callback checks the result
     * and does nothing with it.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                } else {
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Shows the text between the first 市 and the next one or the end, cut to 10 characters
            // plus an ellipsis. Example: A省B市C区D路 splits into [A省B, C区D路] and shows C区D路; a
            // 14-character piece shows its first 10. The row is hidden on failure, when there is
            // no 市, or when nothing follows it, since split drops the trailing empty piece.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                address = result.getAddress();
                if (!address.contains("市")) {
                    ll_position.setVisibility(View.GONE);
                } else {
                    ll_position.setVisibility(View.VISIBLE);
                    String[] t = address.split("市");
                    if (t.length > 1) {
                        position = t[1];
                        if (position.length() > 10) {
                            position = position.substring(0, 10) + "...";
                        }
                        tv_poistion.setText(position);
                    } else {
                        ll_position.setVisibility(View.GONE);
                    }

                }
            } else {
                ll_position.setVisibility(View.GONE);
            }
        }
    };

    // Reverse-geocodes the saved location, falling back to a default coordinate
    private void initMyLocation() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty saved value falls back to the same fixed coordinate
                    // getFuWuShangData sends; a non-empty one must parse as a double.
                    if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(FuwuShangActivity.this, "lat_"))) {
                        mCurrentLatitude = 34.809086;
                    } else {
                        mCurrentLatitude = Double.parseDouble(MySharedData.sharedata_ReadString(FuwuShangActivity.this, "lat_"));
                    }
                    if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(FuwuShangActivity.this, "lon_"))) {
                        mCurrentLongitude = 113.678024;
                    } else {
                        mCurrentLongitude = Double.parseDouble(MySharedData.sharedata_ReadString(FuwuShangActivity.this, "lon_"));
                    }

                    // The lookup is started from this background thread; its reply arrives through
                    // listener.
                    LatLng ptCenter = new LatLng(mCurrentLatitude, mCurrentLongitude);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ptCenter));
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shop-list GET URL from the shared filter and paging fields, sends it, and on
     * reply closes whichever of refresh or load-more is running.
     */
    private void getFuWuShangData() {
        String data = C.ShopList;

        // Unlike initMyLocation this tests for exactly the empty string, then uses the same
        // fallback coordinate.
        if ("".equals(MySharedData.sharedata_ReadString(this, "lat_"))) {
            data += "lat=34.809086";
        } else {
            data += "lat=" + MySharedData.sharedata_ReadString(this, "lat_");
        }

        if ("".equals(MySharedData.sharedata_ReadString(this, "lon_"))) {
            data += "&lng=113.678024";
        } else {
            data += "&lng=" + MySharedData.sharedata_ReadString(this, "lon_");
        }

        // Category text sent as keyWord; for XICHE and JIAXIAO it is shorter than the tab label,
        // and ALL sends an empty keyWord.
        String keyWord = "";
        if (type != ALL) {
            if (type == WEIBAO) {
                keyWord = "维保商家";
            } else if (type == XICHE) {
                keyWord = "洗车";
            } else if (type == SHENCHE) {
                keyWord = "审车商家";
            } else if (type == JIAXIAO) {
                keyWord = "驾校";
            } else if (type == MEISHI) {
                keyWord = "美食餐饮";
            } else if (type == YULE) {
                keyWord = "休闲娱乐";
            } else if (type == LVYOU) {
                keyWord = "旅游出行";
            } else if (type == SHENGHUO) {
                keyWord = "生活服务";
            }
        }

        // sortStr is the decimal text of sortType, except DEFAULT, which sends an empty value.
        String sort = "";
        if (sortType != DEFAULT) {
            if (sortType == DISTANCE) {
                sort = "1";
            } else if (sortType == PRAISERATE) {
                sort = "2";
            } else if (sortType == SALENUM) {
                sort = "3";
            }
        }

        // Example: page 2, distance sort, no city, all categories gives
        // ...&pageIndex=2&sortStr=1&area=&keyWord=, with &storeId=... added only in the
        // verified-shop case.
        if (isVerifShop) {
            data += "&pageIndex=" + page + "&sortStr=" + sort + "&area=" + city + "&keyWord="
                    + keyWord + "&storeId=" + storeId;
        } else {
            data += "&pageIndex=" + page + "&sortStr=" + sort + "&area=" + city + "&keyWord="
                    + keyWord;
        }
        MyHttpRequest.getDefault().getRequestCompat(this, data, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String t) throws Exception {
                // getInfoData runs before the header or footer closes, so on page 1 the old rows
                // are already cleared by then.
                getInfoData(t);
                if (refresh_layout != null && refresh_layout.getState() == RefreshState.Refreshing) {
                    refresh_layout.finishRefresh(true);
                }
                if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
                    refresh_layout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(String error) {
                // Only a failed load-more rolls page back, so the next pull asks for the same page
                // again: a failure on page 3 leaves page at 2 and the retry requests 3.
                MyToast.show("网络异常，请稍后重试");
                if (refresh_layout != null && refresh_layout.getState() == RefreshState.Refreshing) {
                    refresh_layout.finishRefresh(false);
                }
                if (refresh_layout != null && refresh_layout.getState() == RefreshState.Loading) {
                    if (page > 1) {
                        page--;
                    }
                    refresh_layout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Parses the response into a Message for mHandler: what 1 carries the parsed rows, what 2
     * means an error text is in message. A body that fails to parse, or JSON lacking isSuccess,
     * leaves what at 0, which mHandler ignores, so the list stays as it was.
     */
    protected void getInfoData(String result) {
        Log.e("result", result);
        List<Map<String, String>> fuwuShangDatas = null;
        Message msg = new Message();
        try {
            if ("".equals(result)) {
                message = "服务器正在打盹";
                msg.what = 2;
            } else {
                JSONObject json = new JSONObject(result);
                boolean isSuccess = false;
                if (json.has("isSuccess")) {
                    isSuccess = json.getBoolean("isSuccess");
                } else {
                    isSuccess = false;
                }
                if (isSuccess) {
                    // Page 1 clears here so the handler's addAll replaces the list rather than
                    // appending to it.
                    if (page == 1) {
                        fuWuShangDataList.clear();
                        fuwuadapter.notifyDataSetChanged();
                    }
                    JSONObject resultData = json.getJSONObject("resultData");
                    JSONObject pages = resultData.getJSONObject("pages");
                    // Taken from each successful page, so onLoadMore always compares against the
                    // latest count.
                    totalPage = pages.getInt("totalPage");
                    JSONArray arrayObj = resultData.getJSONArray("stores");
                    Map<String, String> map = null;
                    JSONObject jsonObj = null;
                    fuwuShangDatas = new ArrayList<Map<String, String>>();
                    // getString, getInt and getDouble throw when a key is absent, so one
                    // incomplete store sends the whole page to the catch with what still 0.
                    for (int i = 0; i < arrayObj.length(); i++) {
                        jsonObj = arrayObj.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("lng", jsonObj.getString("lng"));
                        map.put("lat", jsonObj.getString("lat"));
                        // Numbers are stored as their Java text: id as an integer, while
                        // retoilVlue and distance use double formatting, so 2 becomes 2.0.
                        map.put("id", "" + jsonObj.getInt("id"));
                        map.put("logo", jsonObj.getString("logo"));
                        map.put("retoilVlue", "" + jsonObj.getDouble("retoilVlue"));
                        map.put("name", jsonObj.getString("name"));
                        map.put("distance", "" + jsonObj.getDouble("distance"));
                        map.put("keyWord", jsonObj.getString("keyWord"));
                        map.put("address", jsonObj.getString("address"));
                        map.put("praiseRate", jsonObj.getString("praiseRate"));
                        map.put("saleNum", jsonObj.getString("saleNum"));
                        map.put("iSselective", jsonObj.getString("iSselective"));
                        fuwuShangDatas.add(map);
                        map = null;
                    }
                    msg.obj = fuwuShangDatas;
                    msg.what = 1;
                } else if (json.has("isSuccess")) {
                    message = json.getString("message");
                    msg.what = 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent in every case, even after an exception, so the handler always gets one message per
        // response.
        mHandler.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor, it uses the looper of the thread that creates the
     * activity, so list and view updates run there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cast matches the list put into msg.obj by getInfoData for what 1.
                    fuWuShangDataList.addAll((List<Map<String, String>>) msg.obj);
                    fuwuadapter.notifyDataSetChanged();
                    // The empty view appears only when the whole list is empty after appending;
                    // the last citys entry gets its own tip text.
                    if (fuWuShangDataList.size() == 0) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        ll_wushuju.setVisibility(View.VISIBLE);
                        if (tv_empty_tip == null) {
                            break;
                        }
                        if ("北京市".equals(city)) {
                            tv_empty_tip.setText("当前城市正在筹备中，敬请期待");
                        } else {
                            tv_empty_tip.setText("暂无数据");
                        }
                    } else {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        ll_wushuju.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // An error result hides the list even when earlier pages are already loaded.
                    mPullRefreshListView.setVisibility(View.GONE);
                    ll_wushuju.setVisibility(View.VISIBLE);
                    MyToast.t(FuwuShangActivity.this, message);
                    break;
            }
        }

        ;
    };

    @Override
    public void onClick(View view) {
        // Each tab resets the other two to the idle color and black arrow, records itself in
        // chooseType, then toggles its own dropdown.
        switch (view.getId()) {
            case R.id.ll_city_choose://城市选择
                tv_sort_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                tv_shaixuan_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));

                iv_sort_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                iv_shaixuan_arrow.setBackgroundResource(R.drawable.jiantou_black_14);

                chooseType = CITY;
                clickCityChoose();
                break;
            case R.id.ll_sort_choose://排序
                tv_city_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                tv_shaixuan_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));

                iv_city_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                iv_shaixuan_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                chooseType = SORT;
                clickSortChoose();
                break;
            case R.id.ll_shaixuan_choose://筛选
                tv_city_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
                tv_sort_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));

                iv_city_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                iv_sort_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
                chooseType = SHAIXUAN;
                clickShaixuanChoose();
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the category rows and a fresh adapter in the shared field, then either opens the
     * dropdown with the last pick highlighted and the tab in green, or closes it and restores the
     * idle look; the flag flip makes two calls in a row open and then close.
     */
    private void clickShaixuanChoose() {
        listShaixuanData.clear();
        for (int i = 0; i < shaiXuan.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("datas", shaiXuan[i]);
            listShaixuanData.add(map);
        }

        adapter = new FuwushangChooseAdapter(FuwuShangActivity.this, listShaixuanData);
        lv_fuwushang_shaixuan.setAdapter(adapter);
        if (shaixuan) {
            // With the conditional call after it, the highlighted row always ends up as
            // lastShaixuanPosition, 0 included.
            adapter.setPosition(0);
            if (lastShaixuanPosition != 0) {
                adapter.setPosition(lastShaixuanPosition);
            }

            adapter.notifyDataSetChanged();
            tv_shaixuan_name.setTextColor(Color.parseColor("#26BF82"));
            iv_shaixuan_arrow.setBackgroundResource(R.drawable.jiantou_green_14);
            ll_choose.setVisibility(View.VISIBLE);
            shaixuan = false;
        } else {
            adapter.setPosition(lastShaixuanPosition);
            adapter.notifyDataSetChanged();
            tv_shaixuan_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
            iv_shaixuan_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
            ll_choose.setVisibility(View.GONE);
            shaixuan = true;
        }
    }

    /**
     * Same toggle as the category tab, applied to the sort options and sortChoose.
     */
    private void clickSortChoose() {
        listSortData.clear();
        for (int i = 0; i < sorts.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("datas", sorts[i]);
            listSortData.add(map);
        }

        adapter = new FuwushangChooseAdapter(FuwuShangActivity.this, listSortData);
        lv_fuwushang_shaixuan.setAdapter(adapter);
        if (sortChoose) {
            adapter.setPosition(0);
            if (lastSortPosition != 0) {
                adapter.setPosition(lastSortPosition);
            }

            adapter.notifyDataSetChanged();
            tv_sort_name.setTextColor(Color.parseColor("#26BF82"));
            iv_sort_arrow.setBackgroundResource(R.drawable.jiantou_green_14);
            ll_choose.setVisibility(View.VISIBLE);
            sortChoose = false;
        } else {
            adapter.setPosition(lastSortPosition);
            adapter.notifyDataSetChanged();
            tv_sort_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
            iv_sort_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
            ll_choose.setVisibility(View.GONE);
            sortChoose = true;
        }
    }

    /**
     * Same toggle again for cities; when opening on a row other than the first, setSelection also
     * scrolls the list so the last picked city is in view.
     */
    private void clickCityChoose() {
        listCityData.clear();
        for (int i = 0; i < citys.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("datas", citys[i]);
            listCityData.add(map);
        }

        adapter = new FuwushangChooseAdapter(FuwuShangActivity.this, listCityData);
        lv_fuwushang_shaixuan.setAdapter(adapter);
        if (cityChoose) {
            adapter.setPosition(0);
            if (lastCityPosition != 0) {
                adapter.setPosition(lastCityPosition);
                lv_fuwushang_shaixuan.setSelection(lastCityPosition);
            }

            adapter.notifyDataSetChanged();
            tv_city_name.setTextColor(Color.parseColor("#26BF82"));
            iv_city_arrow.setBackgroundResource(R.drawable.jiantou_green_14);
            ll_choose.setVisibility(View.VISIBLE);
            cityChoose = false;
        } else {
            adapter.setPosition(lastCityPosition);
            adapter.notifyDataSetChanged();
            tv_city_name.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color333));
            iv_city_arrow.setBackgroundResource(R.drawable.jiantou_black_14);
            ll_choose.setVisibility(View.GONE);
            cityChoose = true;
        }
    }
}
