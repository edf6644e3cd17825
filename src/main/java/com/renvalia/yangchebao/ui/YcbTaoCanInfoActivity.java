/*
 * Shows one group of packages for a chosen city and lets the user switch packages, pick a gift,
 * share, buy, send the package to a friend, or move to another group. Intent extras set the
 * starting fields and the list of other groups. getTaoCanInfo posts groupId and cityName,
 * storeData parses the reply into allTaoCanList and jyNameList, and initData renders the entry
 * that taoCanPosition points at. Package chips, other-group cards and the city picker change
 * taoCanPosition, groupId and otherPosition, or cityName, then run that render or fetch path
 * again. initViewPager builds the image pager, and one background thread started on the first
 * build advances it every three seconds until onDestroy sets isStop.
 */
package com.renvalia.yangchebao.ui;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyHorizontalListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.scaleView.mViewPager;
import com.renvalia.share.ShareFragmentBottom;
import com.renvalia.shop.ui.ShowBigPictrue;
import com.renvalia.yangchebao.adapter.TaoCanInfoHorizontalAdapter1;
import com.renvalia.yangchebao.adapter.TaoCanInfoHorizontalAdapter2;
import com.renvalia.yangchebao.adapter.ToPhone;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YcbTaoCanInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private mViewPager viewPager;
    private TextView taoCanName, taoCanUser, priceL, priceH, saleNum, imageNum1, imageNum2, failHint, city_tv,
            zengPinHint;
    private ScrollView scrollView;
    private LinearLayout failLin, bottomLin;
    /**
     * Pages of the image pager, rebuilt by initViewPager and read by index in ViewPagerAdapter,
     * which works on this list directly rather than on a copy.
     */
    private List<View> allListViews = new ArrayList<View>();
    private MyHorizontalListView listView1, listView2;
    private TaoCanInfoHorizontalAdapter1 horizontalAdapter1;
    private TaoCanInfoHorizontalAdapter2 horizontalAdapter2;
    /**
     * Image file names of the package on screen, one pager page per entry; the text before the
     * first underscore of each name is used as a folder in its image URL.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Holds the same infoMap objects as allTaoCanList, in the same order, each with an extra
     * "name" key copied from packageBm. horizontalAdapter1 is built on this list once, so
     * storeData clears and refills it instead of replacing it.
     */
    private List<Map<String, String>> jyNameList = new ArrayList<>();
    /**
     * type "1" makes findViewById read storeId and storeName, and makes buy and gift-to-friend
     * send the store instead of city and package id. otherPosition is the index, as text, of the
     * shown group in otherTaoCanList and is compared as a string against each entry's "position".
     */
    private String cityName, taoCanJsonStr, otherPosition, type;
    /**
     * Gift choices of the package on screen, taken from its detialType "3" entries, each a map of
     * name and id; rebuilt by initData and sent with the chosen id to the buy and friend screens.
     */
    List<Map<String, String>> gaveGoodsList = new ArrayList<>();
    private LinearLayout taoCanInfosLin, otherTaoCanLin;
    /**
     * Groups from the "lists" extra, filled once in findViewById; each map carries its own index
     * as "position" so initData can leave out the group being shown.
     */
    private List<Map<String, String>> otherTaoCanList = new ArrayList<>();
    private ShareFragmentBottom fragment;
    /**
     * One entry per package in the current group, each holding "infoMap", "imagesList" and
     * "infosList"; storeData puts entries with packageDefaShow "1" first.
     */
    private List<Map<String, Object>> allTaoCanList = new ArrayList<Map<String, Object>>();
    /**
     * taoCanPosition indexes allTaoCanList and returns to 0 on each successful storeData;
     * zengPinPosition indexes gaveGoodsList and returns to 0 on each initData, so an index from a
     * previous list is not carried over.
     */
    private int taoCanPosition = 0, zengPinPosition = 0;
    /**
     * Rebuilt by initData from the detialType "1" detail names and sent as "desc" in the buy and
     * friend payloads.
     */
    private String groupId, taoCanDesc = "";

    /**
     * Stay empty unless the launch type is "1".
     */
    private String storeId = "", storeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_health_taocan_info);
        findViewById();
        onClick();
        // An empty city extra shows the failure panel with the region hint and makes no request; a
        // missing extra leaves cityName null, which does not equal "" and so still triggers the
        // fetch.
        if ("".equals(cityName)) {
            scrollView.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            failLin.setVisibility(View.VISIBLE);
            city_tv.setVisibility(View.GONE);
            failHint.setText("两免一送套餐目前仅支持部分地区购买使用");
        } else {
            getTaoCanInfo();
        }
    }

    /**
     * Besides finding views, reads every launch extra, parses the other-group list, creates the
     * share fragment and sizes the pager; onCreate calls it before onClick because the listeners
     * are attached to the views found here.
     */
    private void findViewById() {
        groupId = getIntent().getStringExtra("groupId");
        cityName = getIntent().getStringExtra("city");
        taoCanJsonStr = getIntent().getStringExtra("lists");
        otherPosition = getIntent().getStringExtra("position");
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            storeId = getIntent().getStringExtra("storeId");
            storeName = getIntent().getStringExtra("storeName");
        }
        try {
            // A string that does not parse leaves otherTaoCanList empty; a bad element stops the
            // loop and keeps only the entries before it.
            JSONArray array = new JSONArray(taoCanJsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("position", i + "");
                map.put("packageName", object.getString("packageName"));
                // Elements may carry the group id under pkgGroupId or pkgGrId; both are stored as
                // pkgGroupId so later code reads a single key.
                if (object.has("pkgGroupId")) {
                    map.put("pkgGroupId", object.getString("pkgGroupId"));
                } else {
                    map.put("pkgGroupId", object.getString("pkgGrId"));
                }
                map.put("packageId", object.getString("packageId"));
                map.put("packageDescr", object.getString("packageDescr"));
                map.put("packageImg", object.getString("packageImg"));
                map.put("packageDetailName", object.getString("packageDetailName"));
                otherTaoCanList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment receives mHandler, which removes the fragment again on message 5000.
        fragment = new ShareFragmentBottom(mHandler);
        taoCanName = (TextView) findViewById(R.id.big_health_info_name);
        taoCanUser = (TextView) findViewById(R.id.big_health_info_desc1);
        priceH = (TextView) findViewById(R.id.big_health_info_money2);
        priceL = (TextView) findViewById(R.id.big_health_info_money);
        saleNum = (TextView) findViewById(R.id.big_health_info_sell);
        failHint = (TextView) findViewById(R.id.taocan_info_nodata_hint);
        city_tv = (TextView) findViewById(R.id.bighealth_taocan_info_city);
        zengPinHint = (TextView) findViewById(R.id.big_health_info_zengpin_hint);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        failLin = (LinearLayout) findViewById(R.id.taocan_info_nodata_lin);
        viewPager = (mViewPager) findViewById(R.id.viewpager);
        imageNum1 = (TextView) findViewById(R.id.big_health_info_image_num1);
        imageNum2 = (TextView) findViewById(R.id.big_health_info_image_num2);
        listView1 = (MyHorizontalListView) findViewById(R.id.big_health_info_hlistview1);
        listView2 = (MyHorizontalListView) findViewById(R.id.big_health_info_hlistview2);
        taoCanInfosLin = (LinearLayout) findViewById(R.id.big_health_info_infos);
        otherTaoCanLin = (LinearLayout) findViewById(R.id.big_health_info_other);
        bottomLin = (LinearLayout) findViewById(R.id.shop_info_bottom_lin);
        city_tv.setText(cityName);
        // The pager height is set to the screen width in pixels, so the image area is square, e.g.
        // a 1080 px wide screen gives a 1080 px tall pager.
        int width = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = width;
        viewPager.setLayoutParams(params);
        // Built over the still empty jyNameList; storeData fills that same list and initData
        // reattaches the adapter to show it.
        horizontalAdapter1 = new TaoCanInfoHorizontalAdapter1(YcbTaoCanInfoActivity.this, jyNameList);
        horizontalAdapter1.setMySelection(0);
    }

    /**
     * 控件点击事件
     */
    private void onClick() {
        this.findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Share: reads the saved shop user data, and only when its isAgent is "1" puts the
        // invitationCode into the link; missing data or data that fails to parse leaves that
        // parameter empty.
        findViewById(R.id.shop_info_store).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                String userData = MySharedData.sharedata_ReadString(YcbTaoCanInfoActivity.this, "userShopData");
                String jingJiRenId = "";
                if (!"".equals(userData)) {
                    try {
                        JSONObject object = new JSONObject(userData);
                        if ("1".equals(object.getString("isAgent"))) {
                            jingJiRenId = object.getString("invitationCode");
                        } else {
                            jingJiRenId = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Map<String, String> allTaoCanMap = new HashMap<>();
                Map<String, String> nowTaoCanInfo = (Map<String, String>) allTaoCanList.get(taoCanPosition).get("infoMap");
                // The link carries the group, the selected package and the city name with "市"
                // appended. The picture URL uses the shown group's packageImg with the text before
                // its first underscore as folder, e.g. "12_a.jpg" gives ".../goods/12/12_a.jpg".
                fragment.setData(
                        "http://www.carshop.example:361/ec/appWap/pkg/pkgDetailPage?agt_sn=" + jingJiRenId + "&pgpId="
                                + groupId + "&pkgId=" + nowTaoCanInfo.get("packageId") + "&chooseCity=" + cityName
                                + "市",
                        "http://www.carshop.example/app/im/shop/store/goods/"
                                + otherTaoCanList.get(Integer.parseInt(otherPosition)).get("packageImg").split("_")[0]
                                + "/" + otherTaoCanList.get(Integer.parseInt(otherPosition)).get("packageImg"),
                        getString(R.string.bighealth_share_title), getString(R.string.bighealth_share_desc));
                // Each tap adds the fragment into shop_info_fragment_ll; mHandler takes it out
                // again on message 5000.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.shop_info_fragment_ll, fragment);
                fragmentTransaction.commit();
            }
        });
        findViewById(R.id.big_health_info_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store address screen for the current city with type "2".
                Intent intent = new Intent(YcbTaoCanInfoActivity.this, YcbShopAddress.class);
                intent.putExtra("city", cityName);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });


        listView1.setOnItemClickListener(new MyHorizontalListView.MyOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object obj) {
                // Switching package rerenders the whole page through initData, which also sets the
                // gift choice back to the first gift.
                taoCanPosition = position;
                initData();
            }
        });
        listView2.setOnItemClickListener(new MyHorizontalListView.MyOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object obj) {
                // Setting the adapter again after changing its selection redraws the chips with
                // the new highlight; zengPinPosition is what buy and gift-to-friend later send.
                horizontalAdapter2.setMySelection(position);
                listView2.setAdapter(horizontalAdapter2);
                zengPinPosition = position;
            }
        });
        findViewById(R.id.shop_info_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user whose stored email equals this guest value is sent to login instead of
                // the friend screen.
                if ("guest@mail.example"
                        .equals(UserInfoService.getInstance(YcbTaoCanInfoActivity.this).getUserInfoById("email"))) {
                    Intent intent = new Intent(YcbTaoCanInfoActivity.this, User_login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(YcbTaoCanInfoActivity.this, YcbGiveFriendActivity.class);
                    Map<String, String> allTaoCanMap = new HashMap<>();
                    Map<String, String> nowTaoCanInfo = (Map<String, String>) allTaoCanList.get(taoCanPosition).get("infoMap");
                    // Type "0" passes city and package id and type "1" passes the store; any other
                    // type passes neither, so the screen gets only the two JSON extras.
                    if ("0".equals(type)) {
                        intent.putExtra("city", cityName);
                        intent.putExtra("packgeId", nowTaoCanInfo.get("packageId"));
                        intent.putExtra("type", type);
                    } else if ("1".equals(type)) {
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("storeName", storeName);
                        intent.putExtra("type", type);
                    }
                    // The order payload as JSON: package id, name, the detialType "1" description,
                    // the shown group's image and the package price.
                    Map<String, String> objHashMap = new HashMap<String, String>();
                    objHashMap.put("goodsId", nowTaoCanInfo.get("packageId"));
                    objHashMap.put("packageName", nowTaoCanInfo.get("packageName"));
                    objHashMap.put("desc", taoCanDesc);
                    objHashMap.put("image",
                            otherTaoCanList.get(Integer.parseInt(otherPosition)).get("packageImg"));
                    objHashMap.put("price", nowTaoCanInfo.get("packagePrice"));
                    String dataJsonStr = XJson.mapToJsonObj(objHashMap);
                    intent.putExtra("taocanInfo", dataJsonStr);

                    Map<String, Object> zengpinInfoMap = new HashMap<>();
                    // With gifts present the chosen gift id travels together with the full gift
                    // list; with none the extra is an empty string.
                    if (gaveGoodsList.size() > 0) {
                        zengpinInfoMap.put("zengpinSelectId",
                                gaveGoodsList.get(zengPinPosition).get("id"));
                        zengpinInfoMap.put("zengpinInfoList", gaveGoodsList);
                        intent.putExtra("zengpinInfo", XJson.mapToJObj(zengpinInfoMap).toString());
                    } else {
                        intent.putExtra("zengpinInfo", "");
                    }
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.shop_info_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("guest@mail.example"
                        .equals(UserInfoService.getInstance(YcbTaoCanInfoActivity.this).getUserInfoById("email"))) {
                    Intent intent = new Intent(YcbTaoCanInfoActivity.this, User_login.class);
                    startActivity(intent);
                } else {
                    // An empty allTaoCanList, because nothing has loaded yet or the last load
                    // failed, shows a retry toast instead of opening a screen.
                    if (allTaoCanList.size() > 0) {
                        Map<String, String> nowTaoCanInfo = (Map<String, String>) allTaoCanList.get(taoCanPosition).get("infoMap");
                        Intent intent;
                        // Type "1" goes straight to payment with the store; "0" and every other
                        // value go to store selection with the city and package id.
                        if ("0".equals(type)) {
                            intent = new Intent(YcbTaoCanInfoActivity.this, YcbSelStoreActivity.class);
                            intent.putExtra("city", cityName);
                            intent.putExtra("packgeId", nowTaoCanInfo.get("packageId"));
                        } else if ("1".equals(type)) {
                            intent = new Intent(YcbTaoCanInfoActivity.this, YcbPaymentActivity.class);
                            intent.putExtra("storeId", storeId);
                            intent.putExtra("storeName", storeName);
                        } else {
                            intent = new Intent(YcbTaoCanInfoActivity.this, YcbSelStoreActivity.class);
                            intent.putExtra("city", cityName);
                            intent.putExtra("packgeId", nowTaoCanInfo.get("packageId"));
                        }
                        Map<String, String> objHashMap = new HashMap<String, String>();
                        objHashMap.put("goodsId", nowTaoCanInfo.get("packageId"));
                        objHashMap.put("packageName", nowTaoCanInfo.get("packageName"));
                        objHashMap.put("desc", taoCanDesc);
                        objHashMap.put("image",
                                otherTaoCanList.get(Integer.parseInt(otherPosition)).get("packageImg"));
                        objHashMap.put("price", nowTaoCanInfo.get("packagePrice"));
                        String dataJsonStr = XJson.mapToJsonObj(objHashMap);
                        intent.putExtra("taocanInfo", dataJsonStr);

                        Map<String, Object> zengpinInfoMap = new HashMap<>();
                        if (gaveGoodsList.size() > 0) {
                            zengpinInfoMap.put("zengpinSelectId",
                                    gaveGoodsList.get(zengPinPosition).get("id"));
                            zengpinInfoMap.put("zengpinInfoList", gaveGoodsList);
                            intent.putExtra("zengpinInfo", XJson.mapToJObj(zengpinInfoMap).toString());
                        } else {
                            intent.putExtra("zengpinInfo", "");
                        }
                        startActivity(intent);
                    } else {
                        MyToast.t(YcbTaoCanInfoActivity.this,
                                "网络不稳定请重试");
                    }
                }
            }
        });
        findViewById(R.id.other_city_choice_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city row and the city label both open the picker with request code 1, which
                // onActivityResult handles.
                startActivityForResult(new Intent(YcbTaoCanInfoActivity.this, YcbCitySelActivity.class), 1);
            }
        });
        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(YcbTaoCanInfoActivity.this, YcbCitySelActivity.class), 1);
            }
        });
        findViewById(R.id.telephone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed service number to the ToPhone helper.
                ToPhone.toPhone(YcbTaoCanInfoActivity.this, "4000-000-000");
            }
        });
    }

    /**
     * 数据处理
     */
    private void storeData(String result) {
        // Turns a response string into allTaoCanList and jyNameList, then shows the content or one
        // of three failure states; an empty string and any thrown exception both end on the
        // generic failure text.
        try {
            if ("".equals(result)) {
                scrollView.setVisibility(View.GONE);
                bottomLin.setVisibility(View.GONE);
                failLin.setVisibility(View.VISIBLE);
                city_tv.setVisibility(View.GONE);
                failHint.setText("抱歉，获取数据失败");
            } else {
                JSONObject reObject = new JSONObject(result);
                // Only code "0000" counts as success; both lists are rebuilt from scratch and
                // taoCanPosition returns to 0 so a position from the previous group is not reused.
                if ("0000".equals(reObject.getString("code"))) {
                    JSONArray packageXqListArray = reObject.getJSONArray("packageXqList");
                    taoCanPosition = 0;
                    if (allTaoCanList.size() > 0) {
                        allTaoCanList.clear();
                    }
                    if (jyNameList.size() > 0) {
                        jyNameList.clear();
                    }
                    List<Map<String, Object>> linShiList = new ArrayList<>();
                    for (int i = 0; i < packageXqListArray.length(); i++) {
                        JSONObject object = packageXqListArray.getJSONObject(i);
                        List<Map<String, String>> infosList = new ArrayList<>();
                        List<Map<String, String>> imagesList = new ArrayList<>();
                        Map<String, String> infoMap = new HashMap<>();

                        Map<String, Object> taoCanMap = new HashMap<>();
                        // 先放isDefa为1的默认图片，再放其他图片
                        JSONArray paImgListArray = object.getJSONArray("paImgList");
                        // Example: images a, b, c flagged isDefa 0, 1, 0 end up in the order b, a,
                        // c; an image whose flag is neither "1" nor "0" is left out.
                        for (int j = 0; j < paImgListArray.length(); j++) {
                            JSONObject object2 = paImgListArray.getJSONObject(j);
                            if ("1".equals(object2.get("isDefa").toString())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("imgId", object2.getString("imgId"));
                                map.put("imgUrl", object2.getString("imgUrl"));
                                imagesList.add(map);
                            }
                        }
                        for (int j = 0; j < paImgListArray.length(); j++) {
                            JSONObject object2 = paImgListArray.getJSONObject(j);
                            if ("0".equals(object2.get("isDefa").toString())) {
                                Map<String, String> map = new HashMap<>();
                                map.put("imgId", object2.getString("imgId"));
                                map.put("imgUrl", object2.getString("imgUrl"));
                                imagesList.add(map);
                            }
                        }
                        taoCanMap.put("imagesList", imagesList);
                        JSONArray packagDetailListArray = object.getJSONArray("packagDetailList");
                        for (int j = 0; j < packagDetailListArray.length(); j++) {
                            JSONObject object2 = packagDetailListArray.getJSONObject(j);
                            Map<String, String> map = new HashMap<>();
                            // specific is read with get and concatenated, so a number or a string
                            // both arrive as text; initData checks it against "9999" and passes it
                            // to getTotalMoney.
                            map.put("detialType", object2.getInt("detialType") + "");
                            map.put("packageDetailName", object2.getString("packageDetailName"));
                            map.put("specific", object2.get("specific") + "");
                            map.put("dw", object2.getString("dw"));
                            map.put("packageDetailPic", object2.getString("packageDetailPic"));
                            map.put("packageDetailPrice", object2.getString("packageDetailPrice"));
                            map.put("itemId", object2.getString("itemId"));
                            infosList.add(map);
                        }
                        taoCanMap.put("infosList", infosList);
                        infoMap.put("packageBm", object.getString("packageBm"));// 套餐标注
                        infoMap.put("packageBmType", object.getString("packageBmType"));// 套餐标注类型
                        infoMap.put("packageId", object.getString("packageId"));// 套餐id
                        infoMap.put("packagePrice", object.getString("packagePrice"));// 套餐价
                        infoMap.put("packageScPrice", object.getString("packageScPrice"));// 划线价
                        infoMap.put("applayDiscri", object.getString("applayDiscri"));// 适用排量描述
                        infoMap.put("packageDefaShow", object.getString("packageDefaShow"));// 是否默认显示：1排在前面展示
                        infoMap.put("sold", object.getString("sold"));// 销量
                        infoMap.put("star", object.getString("star"));// 星级
                        infoMap.put("packageName", object.getString("packageName"));// 套餐名称
                        taoCanMap.put("infoMap", infoMap);
                        linShiList.add(taoCanMap);
                    }
                    // Two passes keep server order within each part: packageDefaShow "1" first,
                    // then all others, e.g. x, y, z flagged 0, 1, 1 become y, z, x.
                    for (int i = 0; i < linShiList.size(); i++) {
                        Map<String, String> infoMap = (Map<String, String>) linShiList.get(i).get("infoMap");
                        if ("1".equals(infoMap.get("packageDefaShow"))) {
                            allTaoCanList.add(linShiList.get(i));
                        }
                    }
                    for (int i = 0; i < linShiList.size(); i++) {
                        Map<String, String> infoMap = (Map<String, String>) linShiList.get(i).get("infoMap");
                        if (!"1".equals(infoMap.get("packageDefaShow"))) {
                            allTaoCanList.add(linShiList.get(i));
                        }
                    }
                    // The same infoMap objects go into jyNameList, so the added "name" key is also
                    // visible through allTaoCanList.
                    for (int i = 0; i < allTaoCanList.size(); i++) {
                        Map<String, String> infoMap = (Map<String, String>) allTaoCanList.get(i).get("infoMap");
                        infoMap.put("name", infoMap.get("packageBm"));
                        jyNameList.add(infoMap);
                    }
                    scrollView.setVisibility(View.VISIBLE);
                    bottomLin.setVisibility(View.VISIBLE);
                    failLin.setVisibility(View.GONE);
                    city_tv.setVisibility(View.VISIBLE);
                    // The content is made visible before initData runs; if initData throws, for
                    // example on an empty package list, the catch below hides it again.
                    initData();
                } else if ("9998".equals(reObject.get("code"))) {
                    scrollView.setVisibility(View.GONE);
                    bottomLin.setVisibility(View.GONE);
                    failLin.setVisibility(View.VISIBLE);
                    city_tv.setVisibility(View.GONE);
                    failHint.setText("两免一送套餐目前仅支持部分地区购买使用");
                } else {
                    scrollView.setVisibility(View.GONE);
                    bottomLin.setVisibility(View.GONE);
                    failLin.setVisibility(View.VISIBLE);
                    city_tv.setVisibility(View.GONE);
                    failHint.setText("抱歉，获取数据失败");
                    // A reply without a "message" field makes getString throw here, and the catch
                    // below then shows its own toast instead.
                    MyToast.t(this, reObject.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            scrollView.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
            failLin.setVisibility(View.VISIBLE);
            city_tv.setVisibility(View.GONE);
            failHint.setText("抱歉，获取数据失败");
            MyToast.t(this, "系统繁忙，请重试");
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Renders the allTaoCanList entry at taoCanPosition: chip highlight, image pager, stars,
        // title, prices, detail rows, gift chips and cards for the other groups. Containers and
        // the gift list are emptied first because this runs again on every package switch and
        // every fetch.
        horizontalAdapter1.setMySelection(taoCanPosition);
        listView1.setAdapter(horizontalAdapter1);
        zengPinPosition = 0;
        taoCanInfosLin.removeAllViews();
        otherTaoCanLin.removeAllViews();
        if (gaveGoodsList.size() > 0) {
            gaveGoodsList.clear();
        }
        List<Map<String, String>> imagesList = (List<Map<String, String>>) allTaoCanList.get(taoCanPosition)
                .get("imagesList");
        List<Map<String, String>> infosList = (List<Map<String, String>>) allTaoCanList.get(taoCanPosition)
                .get("infosList");
        Map<String, String> infoMap = (Map<String, String>) allTaoCanList.get(taoCanPosition).get("infoMap");

        // images is refilled with this package's imgUrl values in the order storeData stored them,
        // default images first.
        if (images.size() > 0) {
            images.clear();
        }
        for (int i = 0; i < imagesList.size(); i++) {
            images.add(imagesList.get(i).get("imgUrl"));
        }
        initViewPager();
        // initStar.star receives the package's star value and the five star view ids.
        initStar.star(this, infoMap.get("star"),
                R.id.item_star1, R.id.item_star2, R.id.item_star3, R.id.item_star4, R.id.item_star5);

        // Example: detialType "1" names "Wash" and "Wax" give "  Wash  Wax", shown after the title
        // prefix and sent as "desc" in order payloads.
        taoCanDesc = "";
        for (int i = 0; i < infosList.size(); i++) {
            if ("1".equals(infosList.get(i).get("detialType"))) {
                taoCanDesc += "  " + infosList.get(i).get("packageDetailName");
            }
        }
        taoCanName.setText("【套餐版】" + taoCanDesc);
        taoCanUser.setText("【适用排量】  " + infoMap.get("applayDiscri"));
        priceL.setText(infoMap.get("packagePrice"));
        priceH.setText("¥" + infoMap.get("packageScPrice"));
        // The strikethrough marks packageScPrice as the crossed-out price beside packagePrice.
        priceH.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        saleNum.setText("已售" + infoMap.get("sold") + "套");
        for (int i = 0; i < infosList.size(); i++) {
            if ("1".equals(infosList.get(i).get("detialType"))
                    || "2".equals(infosList.get(i).get("detialType"))) {
                View view = LayoutInflater.from(YcbTaoCanInfoActivity.this).inflate(R.layout.bighealth_taocan_info_item, null);
                TextView name = (TextView) view.findViewById(R.id.price_info_item_name);
                TextView desc = (TextView) view.findViewById(R.id.price_info_item_desc);
                TextView price = (TextView) view.findViewById(R.id.price_info_item_price);
                name.setText(infosList.get(i).get("packageDetailName"));
                // specific "9999" shows the unlimited label with the detail price unchanged.
                // Otherwise the row shows count plus unit, and the price is count times unit
                // price, e.g. "3" and "25.5" give "¥76.50".
                if ("9999".equals(infosList.get(i).get("specific"))) {
                    desc.setText("不限次");
                    price.setText(infosList.get(i).get("packageDetailPrice"));
                } else {
                    desc.setText(infosList.get(i).get("specific") + infosList.get(i).get("dw"));
                    price.setText("¥" + getTotalMoney(infosList.get(i).get("specific"),
                            infosList.get(i).get("packageDetailPrice")));
                }
                // The check uses the index in infosList, not the number of rows already added, so
                // every row except one built from the first detail entry gets a dotted divider
                // above it.
                if (i > 0) {
                    View line = new View(this);
                    line.setBackgroundResource(R.drawable.dotted_line);
                    taoCanInfosLin.addView(line);
                }
                taoCanInfosLin.addView(view);
            } else if ("3".equals(infosList.get(i).get("detialType"))) {
                Map<String, String> map = new HashMap<>();
                map.put("name", infosList.get(i).get("packageDetailName"));
                map.put("id", infosList.get(i).get("itemId"));
                gaveGoodsList.add(map);
            }
        }
        // One, two and three gifts each get their own hint text; zero gifts and four or more gifts
        // share the last text.
        if (gaveGoodsList.size() == 1) {
            zengPinHint.setText("赠送");
        } else if (gaveGoodsList.size() == 2) {
            zengPinHint.setText("二选一");
        } else if (gaveGoodsList.size() == 3) {
            zengPinHint.setText("三选一");
        } else {
            zengPinHint.setText("多选一");
        }
        listView1.setAdapter(horizontalAdapter1);
        // A new gift adapter is built on each render, with the first gift selected because
        // zengPinPosition was reset above.
        horizontalAdapter2 = new TaoCanInfoHorizontalAdapter2(YcbTaoCanInfoActivity.this, gaveGoodsList);
        horizontalAdapter2.setMySelection(zengPinPosition);
        listView2.setAdapter(horizontalAdapter2);
        for (int i = 0; i < otherTaoCanList.size(); i++) {
            final int index = i;
            // The group now shown is skipped by comparing its string position with otherPosition.
            if (!otherPosition.equals(otherTaoCanList.get(i).get("position"))) {
                View view = LayoutInflater.from(YcbTaoCanInfoActivity.this).inflate(R.layout.bighealth_orther_taocan_item, null);
                TextView name = (TextView) view.findViewById(R.id.taocan_item_name);
                TextView desc = (TextView) view.findViewById(R.id.taocan_item_desc);
                TextView desc2 = (TextView) view.findViewById(R.id.taocan_item_desc2);
                ImageView image = (ImageView) view.findViewById(R.id.taocan_item_image);
                // Inside this block a local Typeface named type hides the String field type.
                name.setText(otherTaoCanList.get(i).get("packageName"));
                //根据路径得到Typeface
                Typeface type = Typeface.createFromAsset(getAssets(), "MFLANGQIAN_NONCOMMERCIAL-REGULAR.OTF");
                //赋给对应TextView
                name.setTypeface(type);
                desc.setText(otherTaoCanList.get(i).get("packageDescr"));
                desc2.setText(otherTaoCanList.get(i).get("packageDetailName"));
                Glide.with(YcbTaoCanInfoActivity.this)
                        .load("http://www.carshop.example/app/im/shop/store/goods/"
                                + otherTaoCanList.get(i).get("packageImg").split("_")[0] + "/" + otherTaoCanList.get(i).get("packageImg"))
                        .placeholder(R.drawable.bighealth_default_square)
                        .into(image);
                // Tapping a card loads that group in place: groupId and otherPosition change, the
                // page scrolls to the top and getTaoCanInfo fetches it. On success storeData runs
                // initData again, which then skips the new group and lists the previous one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        groupId = otherTaoCanList.get(index).get("pkgGroupId");
                        otherPosition = index + "";
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        getTaoCanInfo();
                    }
                });
                otherTaoCanLin.addView(view);
            }
        }
    }

    /**
     * 计算服务次数需要的钱
     */
    private String getTotalMoney(String i, String j) {
        // Multiplies count i by unit price j as BigDecimal and rounds half up to two places, e.g.
        // "3" × "0.335" = 1.005 gives "1.01"; a value that is not a decimal number throws
        // NumberFormatException.
        BigDecimal resultBD = null;
        BigDecimal dBigDecimal = new BigDecimal(j);
        BigDecimal iBigDecimal = new BigDecimal(i);
        resultBD = iBigDecimal.multiply(dBigDecimal);
        resultBD = resultBD.setScale(2, BigDecimal.ROUND_HALF_UP);
        return resultBD.toString();
    }

    /**
     * 请求网络获取套餐详情
     */
    private void getTaoCanInfo() {
        // Sends groupId and cityName as a JSON body, passing C.catchPackageXqList and that body to
        // execute. On stateCode 0 the whole reply goes to storeData as a string, and storeData
        // checks its "code" again.
        Map<String, String> objHashMap = new HashMap<>();
        objHashMap.put("groupId", groupId);
        objHashMap.put("cityName", cityName);
        String jsonDoc = XJson.mapToJsonObj(objHashMap);
        new HttpClient(YcbTaoCanInfoActivity.this, true, true).mSetOnGetResultListener(new HttpClient.mGetResultListener() {
            @Override
            public void mOnResult(int stateCode, JSONObject result) {
                if (stateCode == 0) {
                    storeData(result.toString());
                } else if (stateCode == 9998) {
                    scrollView.setVisibility(View.GONE);
                    bottomLin.setVisibility(View.GONE);
                    failLin.setVisibility(View.VISIBLE);
                    city_tv.setVisibility(View.GONE);
                    failHint.setText("两免一送套餐目前仅支持部分地区购买使用");
                } else {
                    scrollView.setVisibility(View.GONE);
                    bottomLin.setVisibility(View.GONE);
                    failLin.setVisibility(View.VISIBLE);
                    city_tv.setVisibility(View.GONE);
                    failHint.setText("抱歉，获取数据失败");
                }
            }
        }).execute(new String[]{C.catchPackageXqList, jsonDoc});
    }

    /**
     * Rebuilds the pager pages from images and attaches a new adapter; the counter is first reset
     * to the first page.
     */
    private void initViewPager() {
        if (allListViews.size() > 0) {
            allListViews.clear();
        }
        initPointView(0);
        // With no images one placeholder page is shown; tapping it opens the viewer at position 0
        // with the empty list and an empty storeId.
        if (images.size() == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
            imageView.setImageResource(R.drawable.shop_goods_image1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(YcbTaoCanInfoActivity.this, ShowBigPictrue.class);
                    intent.putExtra("position", 0);
                    // images is created as an ArrayList, so this cast holds.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) images);
                    intent.putExtra("storeId", "");
                    startActivity(intent);
                }
            });
            allListViews.add(view);
        } else {
            for (int i = 0; i < images.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.image_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
                // Each page loads its image from a folder named by the text before the first
                // underscore of its file name, and the same prefix goes to the viewer as storeId,
                // e.g. "7_b.png" gives folder and storeId "7".
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(YcbTaoCanInfoActivity.this)
                        .load("http://www.carshop.example/app/im/shop/store/goods/" + images.get(i).split("_")[0] + "/" + images.get(i))
                        .placeholder(R.drawable.bighealth_goodsimage_moren)
                        .into(imageView);
                // index is captured per page so each tap opens the viewer at that page's own
                // image.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YcbTaoCanInfoActivity.this, ShowBigPictrue.class);
                        intent.putExtra("position", index);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) images);
                        intent.putExtra("storeId", images.get(index).split("_")[0]);
                        startActivity(intent);
                    }
                });
                allListViews.add(view);
            }
        }
        viewPager = (mViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initPointView(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // isBegin keeps the auto-advance thread to one, however often the pager is rebuilt. The
        // thread sleeps 3000 ms per step and posts empty message 0 to handler while isStop is
        // false.
        if (!isBegin) {
            isBegin = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (!isStop) {
                        SystemClock.sleep(3000);
                        // isStop is checked again after the sleep so no tick is posted once
                        // onDestroy has run during the wait.
                        if (!isStop) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 显示当前图片序号和图片总数
     */
    private void initPointView(int i) {
        // Shows the 1-based page number over the total, e.g. index 2 with 5 images shows "3" and
        // "5"; with no images both show "0" even though a placeholder page is displayed.
        if (images.size() == 0) {
            imageNum1.setText("0");
            imageNum2.setText("0");
        } else {
            imageNum1.setText((i + 1) + "");
            imageNum2.setText(images.size() + "");
        }
    }

    /**
     * Serves the prebuilt views in allListViews; each view is its own key object, which is why
     * isViewFromObject compares identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return allListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is added and returned as the key; destroyItem detaches that same
            // view so it can be added again when the page comes back.
            View view = allListViews.get(position);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Same counter update as initPointView, without the no-images case.
     */
    @Override
    public void onPageSelected(int position) {
        imageNum1.setText((position + 1) + "");
        imageNum2.setText(images.size() + "");
    }

    /**
     * Handed to the share fragment in findViewById; message 5000 removes that fragment, and other
     * codes do nothing here.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5000:
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean isBegin = false;
    /**
     * volatile because the auto-advance thread reads it while onDestroy writes it on the main
     * thread.
     */
    private volatile boolean isStop = false;

    /**
     * Runs on the main thread for each tick from the background thread: moves one page forward and
     * wraps to the first after the last, e.g. with 3 images item 2 goes to 0 and item 1 goes to 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewPager.getCurrentItem() == images.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };

    /**
     * Stopping the loop and dropping queued ticks keeps handler from moving the pager after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        isStop = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only the city picker's request 1 with result 1 is handled; its "city" extra becomes the new
     * city, which is shown and fetched again with the same groupId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1:
                        cityName = data.getStringExtra("city");
                        city_tv.setText(cityName);
                        getTaoCanInfo();
                        break;
                }
        }
    }
}
