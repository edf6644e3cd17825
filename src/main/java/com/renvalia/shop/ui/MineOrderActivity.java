/*
 * Lists the member's orders in one pull-to-refresh list, with three tabs for the VERIFORDER,
 * GOODSORDER and BUSINESSORDER types. The type field holds the current tab. initOrderData turns
 * type and pageIndex into a paged GET, flattens each JSON order into a map appended to
 * contentList, and OrderAdapter draws those maps, taking the status text and up to two buttons
 * from the first goods entry's state. Every full reload clears contentList, notifies the adapter,
 * resets pageIndex and totalPage, then fetches; onStart does this each time the screen shows.
 * Clicks reread the row, then cancel, call, open a payment page or open a detail screen.
 */
package com.renvalia.shop.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.shop.adapter.OrderListAdapter;
import com.renvalia.startLogin.StartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns all list state. The nested OrderAdapter is a non-static inner class, so it reads
 * contentList and type straight from here and each redraw reflects the current tab.
 */
public class MineOrderActivity extends BaseActivity {
    /**
     * Same object as this, kept in a field so the anonymous permission and dialog callbacks can
     * pass the activity as a Context without writing MineOrderActivity.this.
     */
    private MineOrderActivity mContext;
    private LinearLayout ll_back;

    //类型
    public final static int VERIFORDER = 0;  //验证码订单
    /**
     * VERIFORDER, GOODSORDER and BUSINESSORDER are the only values the tab clicks write into type.
     * initOrderData maps each one to a businessType code, and getView picks the row icon, status
     * text and buttons from it.
     */
    public final static int GOODSORDER = 1;  //商品订单
    public final static int BUSINESSORDER = 2;  //业务办理订单


    /**
     * Clickable tab containers. Each click resets the list and paging, then fetches page 0 for its
     * type.
     */
    private RelativeLayout rl_verifOrder;  //验证码订单
    private RelativeLayout rl_goodsOrder;  //商品订单
    private RelativeLayout rl_business;  //业务办理订单

    /**
     * Tab titles. change() sets all three back to grey, and the caller then recolors the selected
     * one.
     */
    private TextView tv_verifOrder;  //验证码订单
    private TextView tv_goodsOrder;  //商品订单
    private TextView tv_businessOrder;  //业务订单

    /**
     * Underline views under each tab. Only the selected tab's underline is left visible.
     */
    private View v_verifOrder;  //验证码订单
    private View v_goodsOrder;  //商品订单
    private View v_businessOrder;  //业务订单

    /**
     * Empty-state view, shown in place of the list when contentList is still empty after a
     * successful load.
     */
    private LinearLayout ll_noOrder;

    private PullToRefreshListView mPullToRefreshListView;
    private OrderAdapter adapter;

    /**
     * Current tab. It starts from the "type" intent extra and is later changed only by the tab
     * clicks. A value other than 0, 1 or 2 highlights no tab and matches no branch in
     * initOrderData or getView.
     */
    private int type = VERIFORDER;  //类型 0:验证码；1：商品；2：业务
    /**
     * Query code sent as businessType, recomputed from type at the start of each fetch. If type
     * matches no constant, it keeps its previous value, which starts as the empty string.
     */
    private String businessType = "";
    /**
     * Zero-based page number sent with each request. Pull-up increments it before fetching, onFail
     * steps it back, and every full reload sets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Page count taken from pageTotal in the last successful response; -1 means it is not known
     * yet. An unknown count never blocks a pull-up, because pageIndex + 1 is at least 1 and so
     * never equals -1.
     */
    private int totalPage = -1;

    /**
     * Header (pull-down) and footer (pull-up) loading proxies. initView gives both the same
     * refresh_anim drawable.
     */
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;

    /**
     * One map per order, appended page by page. Order-level keys hold strings, and the "orderList"
     * key holds that order's goods as a List<Map<String, String>>. getView and every click handler
     * look rows up here by position.
     */
    private List<Map<String, Object>> contentList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();

        // Created before initView because the adapter built there answers getCount from this list,
        // and onStart clears it before the first fetch.
        contentList = new ArrayList<>();
        mContext = this;
        setContentView(R.layout.activity_order_mine);
        initView();
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.order_mine_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the AppNotRunning extra is true, StartActivity is launched before
                // finishing, so a screen remains once this one closes. onKeyDown does the same for
                // the hardware back key.
                if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                    startActivity(new Intent(MineOrderActivity.this, StartActivity.class));
                }
                finish();
            }
        });

        tv_verifOrder = (TextView) findViewById(R.id.order_mine_tv_verifOrder);
        tv_goodsOrder = (TextView) findViewById(R.id.order_mine_tv_goods_order);
        tv_businessOrder = (TextView) findViewById(R.id.order_mine_tv_business_order);

        v_verifOrder = findViewById(R.id.order_mine_line_verifOrder);
        v_goodsOrder = findViewById(R.id.order_mine_line_goods_order);
        v_businessOrder = findViewById(R.id.order_mine_line_business_order);

        // Only selects and highlights the starting tab. No request is made here, because onStart
        // runs after onCreate and performs the first load.
        type = getIntent().getIntExtra("type", VERIFORDER);
        if (type == VERIFORDER) {
            // change() runs first in every branch and tab click, clearing the other tabs' color
            // and underline before the chosen tab is highlighted.
            change();
            tv_verifOrder.setTextColor(Color.parseColor("#27C084"));
            v_verifOrder.setVisibility(View.VISIBLE);
        } else if (type == GOODSORDER) {
            change();
            tv_goodsOrder.setTextColor(Color.parseColor("#27C084"));
            v_goodsOrder.setVisibility(View.VISIBLE);
        } else if (type == BUSINESSORDER) {
            change();
            tv_businessOrder.setTextColor(Color.parseColor("#27C084"));
            v_businessOrder.setVisibility(View.VISIBLE);
        }

        ll_noOrder = (LinearLayout) findViewById(R.id.order_mine_ll_noOrder);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.order_mine_ptlv);
        // OrderAdapter holds no data of its own and reads contentList, so every change to that
        // list must be followed by notifyDataSetChanged.
        adapter = new OrderAdapter(this);
        mPullToRefreshListView.setAdapter(adapter);

        rl_verifOrder = (RelativeLayout) findViewById(R.id.order_mine_rl_verifOrder);
        rl_verifOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab switch. type is set before the fetch because initOrderData derives
                // businessType from it. The list is cleared and redrawn first because getView
                // styles rows by the current type, so rows from the old tab must not be drawn
                // under the new one.
                change();
                tv_verifOrder.setTextColor(Color.parseColor("#27C084"));
                v_verifOrder.setVisibility(View.VISIBLE);
                type = VERIFORDER;
                contentList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                totalPage = -1;
                initOrderData();
            }
        });

        rl_goodsOrder = (RelativeLayout) findViewById(R.id.order_mine_rl_goods_order);
        rl_goodsOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset-then-fetch sequence as the first tab, for GOODSORDER. pageIndex 0 and
                // totalPage -1 allow the next pull-up until the server reports a page count.
                change();
                tv_goodsOrder.setTextColor(Color.parseColor("#27C084"));
                v_goodsOrder.setVisibility(View.VISIBLE);
                type = GOODSORDER;
                contentList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                totalPage = -1;
                initOrderData();
            }
        });

        rl_business = (RelativeLayout) findViewById(R.id.order_mine_rl_business_order);
        rl_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence for BUSINESSORDER, whose rows show only the second button.
                change();
                tv_businessOrder.setTextColor(Color.parseColor("#27C084"));
                v_businessOrder.setVisibility(View.VISIBLE);
                type = BUSINESSORDER;
                contentList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                totalPage = -1;
                initOrderData();
            }
        });

        // OnRefreshListener2 gives separate callbacks for the header pull and the footer pull,
        // used here for a full reload and for the next page.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            /**
             * 下拉刷新
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from page 0. totalPage is left as it was and is overwritten by
                // the response.
                contentList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                initOrderData();
            }

            /**
             * 上拉加载
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex is zero-based and totalPage is a count, so pageIndex + 1 == totalPage
                // means the last page is already loaded. Example: totalPage 3 with pageIndex 2
                // gives 3 == 3, so only the toast shows. With pageIndex 1, it becomes 2 and page 2
                // is requested and appended.
                if (pageIndex + 1 != totalPage) {
                    pageIndex++;
                    initOrderData();
                } else {
                    MyToast.t(MineOrderActivity.this, "已经是最后一页了");
                    // No request is made on this path, so a runnable posted 200 ms later ends the
                    // footer's refresh state instead of a response callback.
                    mPullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }, 200);
                }
            }
        });

        // Mode.BOTH enables both the pull-down header and the pull-up footer that the listener
        // above handles.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) selects only the header and (false, true) only the
        // footer, so each gets its drawable separately.
        headerLayout = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        footLayout = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads from page 0 each time the activity becomes visible. This covers the first start
        // and any return from a screen opened from a row, so order states changed there show
        // fresh.
        contentList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        totalPage = -1;
        initOrderData();

    }

    @Override
    protected void onPause() {
        // The analytics calls are wrapped so an exception from them cannot skip super.onPause(),
        // which Android requires an activity to call.
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Same guard for the resume-side analytics calls. Exceptions are ignored and
        // super.onResume() still runs.
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {

        }
        super.onResume();
    }

    /**
     * Requests page pageIndex for the current tab and appends its orders to contentList. It never
     * clears the list itself: callers that want a fresh list clear it and reset pageIndex first,
     * while pull-up calls it without clearing to add the next page.
     */
    private void initOrderData() {
        String url = C.getOrderData_new;
        // Each tab constant maps to its own businessType code for the request; the codes are sent
        // as given.
        if (type == VERIFORDER) {
            businessType = "5";
        } else if (type == GOODSORDER) {
            businessType = "4";
        } else if (type == BUSINESSORDER) {
            businessType = "3";
        }
        // Parameters are appended to the base URL, each starting with "&". The member id comes
        // from the "cardid" shared-preference entry and the page size is fixed at 20. Example:
        // GOODSORDER on page 2 adds businessType=4, pageIndex=2 and pageSize=20.
        url = url + "&memberId=" + MySharedData.sharedata_ReadString(this, "cardid") + "&businessType=" + businessType + "&pageIndex=" + pageIndex + "&pageSize=20";
        try {
            // The request is asynchronous, so onResponse or onFail runs later. get declares
            // InterruptedException, which is caught below.
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    JSONObject object = JSON.parseObject(result);
                    // The list changes only when isSuccess is true. A failed or empty answer
                    // leaves the list as it was.
                    if (object.getBoolean("isSuccess")) {
                        // pageTotal is stored in totalPage, which the pull-up listener compares
                        // against pageIndex + 1.
                        JSONObject resultData_object = object.getJSONObject("resultData");
                        totalPage = resultData_object.getInteger("pageTotal");
                        JSONArray content_array = resultData_object.getJSONArray("content");
                        // Each element of content becomes one row map. Rows are appended after the
                        // existing ones, which is how later pages build up below earlier ones.
                        for (int i = 0; i < content_array.size(); i++) {
                            // Goods list for this one order. It is filled from goodsList below and
                            // stored under the "orderList" key.
                            List<Map<String, String>> orderList = new ArrayList<>();

                            Map<String, Object> contentListMap = new HashMap<>();
                            JSONObject content_object = content_array.getJSONObject(i);
                            contentListMap.put("paymentState", content_object.getString("paymentState"));
                            contentListMap.put("evaluateState", content_object.getString("evaluateState"));
                            contentListMap.put("busiType", content_object.getString("busiType"));
                            contentListMap.put("orderSn", content_object.getString("orderSn"));
                            contentListMap.put("addTime", content_object.getString("addTime"));
                            contentListMap.put("paymentCode", content_object.getString("paymentCode"));
                            contentListMap.put("payMoney", content_object.getString("payMoney"));
                            contentListMap.put("addTime", content_object.getString("addTime"));
                            // Logistics fields are stored only for GOODSORDER rows, and only that
                            // tab's code reads them.
                            if (type == GOODSORDER) {
                                contentListMap.put("logisticNum", content_object.getString("logisticNum"));
                                contentListMap.put("shipdate", content_object.getString("shipdate"));
                                contentListMap.put("logisticsComponeyBO", content_object.getString("logisticsComponeyBO"));
                            }
                            // Every goods entry is stored as a map of strings, numeric fields
                            // included, so the adapter and XJson.listToJsArray deal with one value
                            // type.
                            JSONArray goods_array = content_object.getJSONArray("goodsList");
                            for (int j = 0; j < goods_array.size(); j++) {
                                JSONObject order_object = goods_array.getJSONObject(j);
                                Map<String, String> goodsListMap = new HashMap<>();
                                goodsListMap.put("goodsId", order_object.getString("goodsId"));
                                goodsListMap.put("goodsImage", order_object.getString("goodsImage"));
                                goodsListMap.put("goodsCommonName", order_object.getString("goodsCommonName"));
                                // Numbers become text by concatenation: goodsNum 2 becomes "2", a
                                // price of 10 read with getDouble becomes "10.0", and a missing
                                // integer becomes the string "null".
                                goodsListMap.put("goodsNum", order_object.getInteger("goodsNum") + "");
                                goodsListMap.put("goodsPayPrice", order_object.getDouble("goodsPayPrice") + "");
                                goodsListMap.put("goodsPrice", order_object.getDouble("goodsPrice") + "");
                                goodsListMap.put("orderSn", order_object.getString("orderSn"));
                                goodsListMap.put("storeId", order_object.getString("storeId"));
                                goodsListMap.put("storeName", order_object.getString("storeName"));
                                goodsListMap.put("storeTel", order_object.getString("storeTel"));
                                goodsListMap.put("paymentState", order_object.getString("paymentState"));
                                goodsListMap.put("goodsSpec", order_object.getString("goodsSpec"));
                                goodsListMap.put("sonOrderState", order_object.getString("sonOrderState"));
                                // effective is read only for VERIFORDER rows. There, getView and
                                // the click handlers compare it with "true" to separate live
                                // orders from lapsed ones.
                                if (type == VERIFORDER) {
                                    goodsListMap.put("effective", order_object.getString("effective"));
                                }
                                // goodsCommonId is read as a BigDecimal and turned into its
                                // decimal text, so 1024 becomes "1024". It is later passed to the
                                // review screens.
                                goodsListMap.put("goodsCommonId", order_object.getBigDecimal("goodsCommonId") + "");
                                orderList.add(goodsListMap);
                            }
                            contentListMap.put("orderList", orderList);
                            contentList.add(contentListMap);
                        }
                        // The check is on the whole accumulated list, so an empty later page keeps
                        // earlier rows visible. ll_noOrder appears only when nothing has been
                        // loaded at all.
                        if (contentList.size() > 0) {
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            ll_noOrder.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            mPullToRefreshListView.onRefreshComplete();
                        } else {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            ll_noOrder.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for every parsed response, successful or not, so the header or footer
                    // stops its refresh state.
                    mPullToRefreshListView.onRefreshComplete();

                }

                @Override
                public void onFail(String result) {
                    // Undoes the increment made by pull-up, so a retry requests the same page; the
                    // guard keeps the index from going below 0. Example: pull-up moves 3 to 4, the
                    // request fails, and pageIndex goes back to 3.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    MyToast.t(MineOrderActivity.this, "加载失败，请稍后重试");
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面切换时的变化
     */
    private void change() {
        tv_verifOrder.setTextColor(Color.parseColor("#666666"));
        tv_goodsOrder.setTextColor(Color.parseColor("#666666"));
        tv_businessOrder.setTextColor(Color.parseColor("#666666"));

        v_verifOrder.setVisibility(View.GONE);
        v_goodsOrder.setVisibility(View.GONE);
        v_businessOrder.setVisibility(View.GONE);
    }

    /**
     * Sizes a ListView so every row shows at once. It inflates each row through the adapter,
     * measures it, then sums the heights plus one divider between each pair. Example: three rows
     * of 120 px with a 2 px divider give 360 + 2 * 2 = 364 px. getView uses it on the goods list
     * nested inside each order row.
     */
    public void setListViewHeightBasedOnChildren(ListView lv_data) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = lv_data.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, lv_data);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height with
            // no width or height limit.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = lv_data.getLayoutParams();
        params.height = totalHeight+ (lv_data.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        lv_data.setLayoutParams(params);
    }

    /**
     * Cancels the order at position by posting to C.cancleOrder with the row's orderSn appended.
     * The row is looked up at call time, so position must still be valid in contentList.
     */
    private void cancleOrder(int position) {
        String url = C.cancleOrder + contentList.get(position).get("orderSn");
        MyHttpUtils.getInstance().post(this, true, true, url, null, new MyHttpUtils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Any parsing problem lands in the catch and shows the same cancel-failed toast as
                // a false isSuccess. This includes a missing isSuccess, whose null Boolean fails
                // when unboxed.
                try {
                    JSONObject object = JSON.parseObject(result);
                    if (object.getBoolean("isSuccess")) {
                        // The toast shows the server's own message field.
                        MyToast.t(MineOrderActivity.this, object.getString("message"));
                        // After a successful cancel the list is cleared and refetched from
                        // page 0.
                        contentList.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 0;
                        totalPage = -1;
                        initOrderData();
                    } else {
                        MyToast.t(MineOrderActivity.this, "取消订单失败");
                    }
                } catch (Exception e) {
                    MyToast.t(MineOrderActivity.this, "取消订单失败");
                }
            }

            @Override
            public void onFail(String result) {

            }
        });
    }

    /**
     * Adapter for the outer order list. It keeps no copy of the data and answers from contentList
     * and type, so it must be notified after each change to that list.
     */
    class OrderAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public OrderAdapter(Context context) {
            this.context = context;
            // The inflater is fetched once from the context and reused for every new row.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions; no stable ids are used.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // First use of a recycled slot: inflate the row layout and keep its views in a
            // ViewHolder stored as the tag, so later binds skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_list_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.iv_type = (ImageView) convertView.findViewById(R.id.order_list_item_iv_type);
                mViewHolder.tv_storeName = (TextView) convertView.findViewById(R.id.order_list_item_tv_storeName);
                mViewHolder.tv_orderState = (TextView) convertView.findViewById(R.id.order_list_item_tv_orderSate);
                mViewHolder.lv = (ListView) convertView.findViewById(R.id.order_list_item_lv);
                mViewHolder.ll_btn1 = (LinearLayout) convertView.findViewById(R.id.order_list_item_ll_btn1);
                mViewHolder.ll_btn2 = (LinearLayout) convertView.findViewById(R.id.order_list_item_ll_btn2);
                mViewHolder.tv_btn1 = (TextView) convertView.findViewById(R.id.order_list_item_tv_btn1);
                mViewHolder.tv_btn2 = (TextView) convertView.findViewById(R.id.order_list_item_tv_btn2);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            String evaluateState = (String) contentList.get(position).get("evaluateState");
            String busiType = (String) contentList.get(position).get("busiType");
            String orderSn = (String) contentList.get(position).get("orderSn");

            // Unchecked cast. initOrderData stores a List<Map<String, String>> under "orderList"
            // for every row, and that list may be empty.
            final List<Map<String, String>> orderList = (List<Map<String, String>>) contentList.get(position).get("orderList");
            // The order's store name, state and phone all come from its first goods entry. An
            // order with no goods goes to the else branch at the end, which blanks the row and
            // hides both buttons.
            if (orderList.size() > 0) {
                mViewHolder.tv_storeName.setText(orderList.get(0).get("storeName"));
                String sonOrderState = orderList.get(0).get("sonOrderState");
                String storeTel = orderList.get(0).get("storeTel");

                // VERIFORDER rows: pending and in-progress orders also depend on effective, and
                // busiType decides which buttons appear.
                if (type == VERIFORDER) {
                    mViewHolder.iv_type.setImageResource(R.drawable.he_36);

                    String effective = orderList.get(0).get("effective");
                    //子订单状态 10：待付款；20、30：进行中；40：已完成
                    if ("10".equals(sonOrderState)) {
                        // Only the exact string "true" counts as effective. Null or any other text
                        // takes the lapsed branch, which shows a single view-order button.
                        if ("true".equals(effective)) {
                            mViewHolder.tv_orderState.setText("待付款");
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn2.setTextColor(Color.parseColor("#27C084"));
                            mViewHolder.tv_btn1.setText("取消订单");
                            mViewHolder.tv_btn2.setText("去支付");
                        } else {
                            mViewHolder.tv_orderState.setText("已失效");
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.GONE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn1.setText("查看订单");
                        }
                    } else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {
                        // busiType "1" shows only a contact-merchant button. Other types show a
                        // consumption-code button and a contact-merchant button.
                        if ("1".equals(busiType)) {
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.GONE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn1.setText("联系商家");
                        } else {
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn2.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn1.setText("消费码");
                            mViewHolder.tv_btn2.setText("联系商家");
                        }

                        // This block runs after the busiType block, so a lapsed order ends with a
                        // single view-order button whatever busiType set. Moving it earlier would
                        // let the busiType buttons win.
                        if ("true".equals(effective)) {
                            mViewHolder.tv_orderState.setText("进行中");
                        } else {
                            mViewHolder.tv_orderState.setText("已过期");
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.GONE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn1.setText("查看订单");
                        }
                    } else if ("40".equals(sonOrderState)) {
                        // Completed orders split on evaluateState: "0" offers a review and "1"
                        // offers viewing the review. For "0", busiType "1" gets one review button,
                        // and other types get consumption code plus review.
                        if ("0".equals(evaluateState)) {
                            mViewHolder.tv_orderState.setText("待评价");
                            if ("1".equals(busiType)) {
                                mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                                mViewHolder.ll_btn2.setVisibility(View.GONE);
                                mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_blue);
                                mViewHolder.tv_btn1.setTextColor(Color.parseColor("#27C084"));
                                mViewHolder.tv_btn1.setText("去评价");
                            } else {
                                mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                                mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                                mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                                mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
                                mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                                mViewHolder.tv_btn2.setTextColor(Color.parseColor("#27C084"));
                                mViewHolder.tv_btn1.setText("消费码");
                                mViewHolder.tv_btn2.setText("去评价");
                            }
                        } else if ("1".equals(evaluateState)) {
                            mViewHolder.tv_orderState.setText("已完成");
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.GONE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn1.setText("查看评价");
                        }
                    } else {
                        // An unrecognized sonOrderState blanks the status label.
                        mViewHolder.tv_orderState.setText("");
                    }
                } else if (type == GOODSORDER) {
                    // GOODSORDER rows depend only on sonOrderState and evaluateState. Pending
                    // gives cancel and pay, in progress gives view logistics, and completed gives
                    // view logistics plus either review or view review.
                    mViewHolder.iv_type.setImageResource(R.drawable.shang_36);

                    String logisticNum = (String) contentList.get(position).get("logisticNum");
                    if ("10".equals(sonOrderState)) {
                        mViewHolder.tv_orderState.setText("待付款");
                        mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                        mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                        mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                        mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
                        mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                        mViewHolder.tv_btn2.setTextColor(Color.parseColor("#27C084"));
                        mViewHolder.tv_btn1.setText("取消订单");
                        mViewHolder.tv_btn2.setText("去支付");
                    } else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {
                        mViewHolder.tv_orderState.setText("进行中");
                        mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                        mViewHolder.ll_btn2.setVisibility(View.GONE);
                        mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                        mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                        mViewHolder.tv_btn1.setText("查看物流");
                    } else if ("40".equals(sonOrderState)) {
                        if ("0".equals(evaluateState)) {
                            mViewHolder.tv_orderState.setText("待评价");
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn2.setTextColor(Color.parseColor("#27C084"));
                            mViewHolder.tv_btn1.setText("查看物流");
                            mViewHolder.tv_btn2.setText("去评价");
                        } else if ("1".equals(evaluateState)) {
                            mViewHolder.tv_orderState.setText("已完成");
                            mViewHolder.ll_btn1.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                            mViewHolder.ll_btn1.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_grey);
                            mViewHolder.tv_btn1.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn2.setTextColor(Color.parseColor("#666666"));
                            mViewHolder.tv_btn1.setText("查看物流");
                            mViewHolder.tv_btn2.setText("查看评价");
                        }
                    } else {
                        mViewHolder.tv_orderState.setText("");
                    }
                } else if (type == BUSINESSORDER) {
                    mViewHolder.iv_type.setImageResource(R.drawable.ye_36);

                    // Business states are numeric: 1 to 97 are in progress, 98 unsuccessful, 99
                    // completed, and anything else gives a blank label. Example: "45" parses to 45
                    // and shows the in-progress label.
                    int bussinessState = Integer.parseInt(sonOrderState);   //办理状态
                    if (bussinessState >= 1 && bussinessState < 98) {
                        mViewHolder.tv_orderState.setText("进行中");
                    } else if (bussinessState == 98) {
                        mViewHolder.tv_orderState.setText("未成功");
                    } else if (bussinessState == 99) {
                        mViewHolder.tv_orderState.setText("已完成");
                    } else {
                        mViewHolder.tv_orderState.setText("");
                    }
                    // Whatever the state, business rows hide the first button and show only the
                    // second, which opens BusinessOrderDetailsActivity.
                    mViewHolder.ll_btn1.setVisibility(View.GONE);
                    mViewHolder.ll_btn2.setVisibility(View.VISIBLE);
                    mViewHolder.ll_btn2.setBackgroundResource(R.drawable.order_list_item_shape_blue);
                    mViewHolder.tv_btn2.setTextColor(Color.parseColor("#27C084"));
                    mViewHolder.tv_btn2.setText("查看订单");
                }

                // First-button handler. It rereads the row from contentList at click time and
                // follows the same branches as the binding above, so each branch carries out the
                // action named by that state's label. Changes on one side must be matched on the
                // other.
                mViewHolder.ll_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluateState = (String) contentList.get(position).get("evaluateState");
                        String busiType = (String) contentList.get(position).get("busiType");
                        String orderSn = (String) contentList.get(position).get("orderSn");
                        String addTime = (String) contentList.get(position).get("addTime");

                        final List<Map<String, String>> orderList = (List<Map<String, String>>) contentList.get(position).get("orderList");
                        if (orderList.size() > 0) {
                            final String sonOrderState = orderList.get(0).get("sonOrderState");
                            final String storeTel = orderList.get(0).get("storeTel");
                            String goodsCommonId = orderList.get(0).get("goodsCommonId");

                            if (type == VERIFORDER) {
                                String effective = orderList.get(0).get("effective");
                                //子订单状态 10：待付款；20、30：进行中；40：已完成
                                if ("10".equals(sonOrderState)) {
                                    if ("true".equals(effective)) {
                                        // Pending and effective: the first button reads cancel, so
                                        // the order is cancelled and the list reloads if that
                                        // succeeds.
                                        cancleOrder(position);
                                    } else {
                                        // Pending but not effective: the button reads view order,
                                        // so the detail screen opens with the full order state and
                                        // the goods list serialized by XJson.listToJsArray.
                                        Intent order = new Intent();
                                        order.setClass(MineOrderActivity.this, MemberOrderInfoActivity.class);
                                        order.putExtra("orderSn", orderSn);
                                        order.putExtra("sonOrderState", sonOrderState);
                                        order.putExtra("evaluateState", evaluateState);
                                        order.putExtra("busiType", busiType);
                                        order.putExtra("effective", effective);
                                        order.putExtra("orderList", XJson.listToJsArray(orderList));
                                        order.putExtra("goodsCommonId", goodsCommonId);
                                        startActivity(order);
                                    }
                                } else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {
                                    if ("true".equals(effective)) {
                                        if ("1".equals(busiType)) {
                                            try {
                                                // In progress with busiType "1": the first button is
                                                // contact merchant. AndPermission requests the
                                                // PermissionsConfig.PHONE group, shows
                                                // PermissionTipsDialog's rationale when asked, and
                                                // dialing happens only in the success callback.
                                                AndPermission.with(mContext)
                                                        .requestCode(136)
                                                        .permission(PermissionsConfig.PHONE)
                                                        .rationale(new RationaleListener() {
                                                            @Override
                                                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                                                // 这里使用一个Dialog询问用户是否继续授权。
                                                                PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext);

                                                            }
                                                        })
                                                        .callback(new PermissionListener() {
                                                            @Override
                                                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                                                // 权限申请成功回调。

                                                                // 这里的requestCode就是申请时设置的requestCode。
                                                                // 和在onActivityResult()得到的requestCode一样。
                                                                if (AndPermission.hasPermission(mContext, grantPermissions)) {

                                                                    // ACTION_CALL places the call directly to the store
                                                                    // number taken from the first goods entry, instead
                                                                    // of only opening the dialer.
                                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storeTel));
                                                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                                        // TODO: Consider calling
                                                                        //    ActivityCompat#requestPermissions

                                                                        // here to request the missing permissions, and then overriding
                                                                        //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                                        //                                          int[] grantResults)
                                                                        // to handle the case where the user grants the permission. See the documentation
                                                                        // for ActivityCompat#requestPermissions for more details.

                                                                    }
                                                                    startActivity(intent);
                                                                } else {
                                                                    // 你可以在下一步时告诉用户为什么需要这个权限。

                                                                    MyToast.t(mContext, "拨号功能未被授权，无法进行拨号");
                                                                    PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                                                                if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                                                    PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
                                                                } else {
                                                                    PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
                                                                }

                                                            }
                                                        }).start();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                MyToast.t(MineOrderActivity.this, "拨号功能未被授权，无法进行拨号");
                                            }
                                        } else {
                                            // In progress with another busiType: the first button
                                            // is consumption code. It opens
                                            // MemberOrderInfoActivity with the order state, but
                                            // without the goods list or goodsCommonId.
                                            Intent order = new Intent(context, MemberOrderInfoActivity.class);
                                            order.putExtra("orderSn", orderSn);
                                            order.putExtra("sonOrderState", sonOrderState);
                                            order.putExtra("evaluateState", evaluateState);
                                            order.putExtra("busiType", busiType);
                                            order.putExtra("effective", effective);
                                            startActivity(order);
                                        }
                                    } else {
                                        // Lapsed in-progress order: matches the single view-order
                                        // button that the binding sets when effective is not
                                        // "true".
                                        Intent order = new Intent();
                                        order.setClass(MineOrderActivity.this, MemberOrderInfoActivity.class);
                                        order.putExtra("orderSn", orderSn);
                                        order.putExtra("sonOrderState", sonOrderState);
                                        order.putExtra("evaluateState", evaluateState);
                                        order.putExtra("busiType", busiType);
                                        order.putExtra("effective", effective);
                                        order.putExtra("orderList", XJson.listToJsArray(orderList));
                                        order.putExtra("goodsCommonId", goodsCommonId);
                                        startActivity(order);
                                    }
                                } else if ("40".equals(sonOrderState)) {
                                    // Completed and not reviewed. With busiType "1" the first
                                    // button is review and opens ShopOrderPingJiaActivity; for
                                    // other types it is consumption code and opens
                                    // MemberOrderInfoActivity.
                                    if ("0".equals(evaluateState)) {
                                        if ("1".equals(busiType)) {
                                            Intent order = new Intent(context, ShopOrderPingJiaActivity.class);
                                            order.putExtra("orderSn", orderSn);
                                            order.putExtra("orderList", XJson.listToJsArray(orderList));
                                            startActivity(order);
                                        } else {
                                            Intent order = new Intent(context, MemberOrderInfoActivity.class);
                                            order.putExtra("orderSn", orderSn);
                                            order.putExtra("sonOrderState", sonOrderState);
                                            order.putExtra("evaluateState", evaluateState);
                                            order.putExtra("busiType", busiType);
                                            order.putExtra("orderList", XJson.listToJsArray(orderList));
                                            startActivity(order);
                                        }
                                    } else if ("1".equals(evaluateState)) {
                                        // Completed and reviewed: opens LookPingJiaActivity for
                                        // the first goods entry's goodsCommonId.
                                        Intent order = new Intent(context, LookPingJiaActivity.class);
                                        order.putExtra("goodsCommonId", goodsCommonId);
                                        startActivity(order);
                                    }
                                }
                            } else if (type == GOODSORDER) {
                                // GOODSORDER: the first button cancels a pending order. For
                                // in-progress and completed orders it is view logistics and opens
                                // LookLogisticsActivity with the logistics fields stored only for
                                // this tab.
                                String logisticNum = (String) contentList.get(position).get("logisticNum");
                                String shipdate = (String) contentList.get(position).get("shipdate");
                                String logisticsComponeyBO = (String) contentList.get(position).get("logisticsComponeyBO");
                                if ("10".equals(sonOrderState)) {
                                    cancleOrder(position);
                                } else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {
                                    Intent order = new Intent(context, LookLogisticsActivity.class);
                                    order.putExtra("logisticNum", logisticNum);
                                    order.putExtra("shipdate", shipdate);
                                    order.putExtra("logisticsComponeyBO", logisticsComponeyBO);
                                    order.putExtra("orderSn", orderSn);
                                    startActivity(order);
                                } else if ("40".equals(sonOrderState)) {
                                    if ("0".equals(evaluateState)) {
                                        Intent order = new Intent(context, LookLogisticsActivity.class);
                                        order.putExtra("logisticNum", logisticNum);
                                        order.putExtra("shipdate", shipdate);
                                        order.putExtra("logisticsComponeyBO", logisticsComponeyBO);
                                        order.putExtra("orderSn", orderSn);
                                        startActivity(order);

                                    } else if ("1".equals(evaluateState)) {
                                        Intent order = new Intent(context, LookLogisticsActivity.class);
                                        order.putExtra("logisticNum", logisticNum);
                                        order.putExtra("shipdate", shipdate);
                                        order.putExtra("logisticsComponeyBO", logisticsComponeyBO);
                                        order.putExtra("orderSn", orderSn);
                                        startActivity(order);
                                    }
                                }
                            }
                        }
                    }
                });


                // Second-button handler. Like the first, it rereads the row at click time; it
                // covers the pay, call, review and business-detail actions.
                mViewHolder.ll_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluateState = (String) contentList.get(position).get("evaluateState");
                        String busiType = (String) contentList.get(position).get("busiType");
                        String orderSn = (String) contentList.get(position).get("orderSn");
                        String payMoney = (String) contentList.get(position).get("payMoney");
                        String addTime = (String) contentList.get(position).get("addTime");
                        String paymentCode = (String) contentList.get(position).get("paymentCode");

                        final List<Map<String, String>> orderList = (List<Map<String, String>>) contentList.get(position).get("orderList");
                        if (orderList.size() > 0) {
                            final String sonOrderState = orderList.get(0).get("sonOrderState");
                            final String storeTel = orderList.get(0).get("storeTel");
                            String goodsCommonId = orderList.get(0).get("goodsCommonId");
                            String goodsCommonName = orderList.get(0).get("goodsCommonName");

                            if (type == VERIFORDER) {
                                if ("10".equals(sonOrderState)) {
                                    // Pending VERIFORDER: the second button is pay, which loads a
                                    // payment page in WebCommonActivity. Example with sample
                                    // values: orderSn A1 and payMoney 9.9 give C.orderPayWeb +
                                    // "?orderSn=A1&payMoney=9.9&busiType=...&goodsName=...", with
                                    // the first goods entry's name at the end.
                                    Intent intent = new Intent(context, WebCommonActivity.class);
                                    String url = C.orderPayWeb + "?orderSn=" + orderSn + "&payMoney=" + payMoney + "&busiType=" + busiType + "&goodsName=" + goodsCommonName;
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else if ("20".equals(sonOrderState) || "30".equals(sonOrderState)) {
                                    // In progress, the second button is shown only when busiType
                                    // is not "1" (contact merchant), so busiType "1" does nothing
                                    // here. The call flow is the same as for the first button.
                                    if (!"1".equals(busiType)) {
                                        try {
                                            AndPermission.with(mContext)
                                                    .requestCode(136)
                                                    .permission(PermissionsConfig.PHONE)
                                                    .rationale(new RationaleListener() {
                                                        @Override
                                                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                                            // 这里使用一个Dialog询问用户是否继续授权。
                                                            PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext);

                                                        }
                                                    })
                                                    .callback(new PermissionListener() {
                                                        @Override
                                                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                                            // 权限申请成功回调。

                                                            // 这里的requestCode就是申请时设置的requestCode。
                                                            // 和在onActivityResult()得到的requestCode一样。
                                                            if (AndPermission.hasPermission(mContext, grantPermissions)) {

                                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storeTel));
                                                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                                    // TODO: Consider calling
                                                                    //    ActivityCompat#requestPermissions

                                                                    // here to request the missing permissions, and then overriding
                                                                    //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                                    //                                          int[] grantResults)
                                                                    // to handle the case where the user grants the permission. See the documentation
                                                                    // for ActivityCompat#requestPermissions for more details.

                                                                }
                                                                startActivity(intent);
                                                            } else {
                                                                // 你可以在下一步时告诉用户为什么需要这个权限。

                                                                MyToast.t(mContext, "拨号功能未被授权，无法进行拨号");
                                                                PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);

                                                            }
                                                        }

                                                        @Override
                                                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                                                            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                                                                PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
                                                            } else {
                                                                PermissionTipsDialog.getDefault().showNeverAskPermission(mContext);
                                                            }

                                                        }
                                                    }).start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            MyToast.t(MineOrderActivity.this, "拨号功能未被授权，无法进行拨号");
                                        }
                                    }
                                } else if ("40".equals(sonOrderState) && "0".equals(evaluateState) && !"1".equals(busiType)) {
                                    Intent order = new Intent(context, ShopOrderPingJiaActivity.class);
                                    order.putExtra("orderSn", orderSn);
                                    order.putExtra("orderList", XJson.listToJsArray(orderList));
                                    startActivity(order);
                                }
                            } else if (type == GOODSORDER) {
                                // GOODSORDER second button: pay for pending orders, and review or
                                // view review for completed ones. In-progress rows hide this
                                // button, so there is no branch for them.
                                if ("10".equals(sonOrderState)) {
                                    Intent intent = new Intent(context, WebCommonActivity.class);
                                    String url = C.orderPayWeb + "?orderSn=" + orderSn + "&payMoney=" + payMoney + "&busiType=" + busiType + "&goodsName=" + goodsCommonName;
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else if ("40".equals(sonOrderState)) {
                                    if ("0".equals(evaluateState)) {
                                        Intent order = new Intent(context, ShopOrderPingJiaActivity.class);
                                        order.putExtra("orderSn", orderSn);
                                        order.putExtra("orderList", XJson.listToJsArray(orderList));
                                        startActivity(order);
                                    } else if ("1".equals(evaluateState)) {
                                        //查看评价
                                        Intent intent = new Intent(context, LookPingJiaActivity.class);
                                        intent.putExtra("goodsCommonId", goodsCommonId);
                                        startActivity(intent);
                                    }
                                }
                            } else if (type == BUSINESSORDER) {
                                // Business rows always open the detail screen with the order-level
                                // fields.
                                Intent orderDetails = new Intent(context, BusinessOrderDetailsActivity.class);
                                orderDetails.putExtra("orderSn", orderSn);
                                orderDetails.putExtra("busiType", busiType);
                                orderDetails.putExtra("addTime", addTime);
                                orderDetails.putExtra("paymentCode", paymentCode);
                                orderDetails.putExtra("payMoney", payMoney);
                                startActivity(orderDetails);
                            }
                        }
                    }
                });
            } else {
                // Order with no goods: no store name or state can be read, so the labels are
                // blanked, both buttons hidden, and only the type icon set.
                mViewHolder.tv_orderState.setText("");
                mViewHolder.tv_storeName.setText("");
                mViewHolder.ll_btn1.setVisibility(View.GONE);
                mViewHolder.ll_btn2.setVisibility(View.GONE);
                if (type == VERIFORDER) {
                    mViewHolder.iv_type.setImageResource(R.drawable.he_36);
                } else if (type == GOODSORDER) {
                    mViewHolder.iv_type.setImageResource(R.drawable.shang_36);
                } else if (type == BUSINESSORDER) {
                    mViewHolder.iv_type.setImageResource(R.drawable.ye_36);
                }
            }

            // A new OrderListAdapter is built on every bind from this row's goods and busiType.
            // The local name shadows the activity's adapter field, which is left untouched.
            OrderListAdapter adapter = new OrderListAdapter(orderList, context, busiType);
            mViewHolder.lv.setAdapter(adapter);
            // Tapping any goods row opens the order's detail screen for the current type. The
            // tapped index is not used, and the state comes from the first goods entry, as it does
            // for the buttons.
            mViewHolder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    String evaluateState = (String) contentList.get(position).get("evaluateState");
                    String busiType = (String) contentList.get(position).get("busiType");
                    String orderSn = (String) contentList.get(position).get("orderSn");
                    String addTime = (String) contentList.get(position).get("addTime");
                    String paymentCode = (String) contentList.get(position).get("paymentCode");
                    String payMoney = (String) contentList.get(position).get("payMoney");

                    final List<Map<String, String>> orderList = (List<Map<String, String>>) contentList.get(position).get("orderList");
                    if (orderList.size() > 0) {
                        String sonOrderState = orderList.get(0).get("sonOrderState");
                        String goodsCommonId = orderList.get(0).get("goodsCommonId");
                        String storeName = orderList.get(0).get("storeName");
                        // The target class is set in the branch for the current type, before
                        // startActivity below.
                        Intent order = new Intent();

                        if (type == VERIFORDER) {
                            String effective = orderList.get(0).get("effective");

                            order.setClass(MineOrderActivity.this, MemberOrderInfoActivity.class);
                            order.putExtra("orderSn", orderSn);
                            order.putExtra("sonOrderState", sonOrderState);
                            order.putExtra("evaluateState", evaluateState);
                            order.putExtra("busiType", busiType);
                            order.putExtra("effective", effective);
                            order.putExtra("orderList", XJson.listToJsArray(orderList));
                            order.putExtra("goodsCommonId", goodsCommonId);
                        } else if (type == GOODSORDER) {
                            String logisticNum = (String) contentList.get(position).get("logisticNum");
                            String shipdate = (String) contentList.get(position).get("shipdate");
                            String logisticsComponeyBO = (String) contentList.get(position).get("logisticsComponeyBO");

                            // Goods orders open GoodsOrderInfoActivity, passing the logistics
                            // fields, store name and paymentCode as well as the state.
                            order.setClass(MineOrderActivity.this, GoodsOrderInfoActivity.class);
                            order.putExtra("orderSn", orderSn);
                            order.putExtra("addTime", addTime);
                            order.putExtra("busiType", busiType);
                            order.putExtra("sonOrderState", sonOrderState);
                            order.putExtra("evaluateState", evaluateState);
                            order.putExtra("logisticNum", logisticNum);
                            order.putExtra("shipdate", shipdate);
                            order.putExtra("logisticsComponeyBO", logisticsComponeyBO);
                            order.putExtra("orderList", XJson.listToJsArray(orderList));
                            order.putExtra("goodsCommonId", goodsCommonId);
                            order.putExtra("storeName", storeName);
                            order.putExtra("paymentCode", paymentCode);
                        } else if (type == BUSINESSORDER) {
                            order.setClass(MineOrderActivity.this, BusinessOrderDetailsActivity.class);
                            order.putExtra("orderSn", orderSn);
                            order.putExtra("busiType", busiType);
                            order.putExtra("addTime", addTime);
                            order.putExtra("paymentCode", paymentCode);
                            order.putExtra("payMoney", payMoney);
                        }

                        startActivity(order);
                    }
                }
            });

            // Sized after setAdapter, because the measurement inflates every goods row through the
            // new adapter; the whole goods list then shows inside the outer row.
            setListViewHeightBasedOnChildren(mViewHolder.lv);

            return convertView;
        }

        /**
         * View cache for one inflated order row, kept in the row's tag.
         */
        class ViewHolder {
            public ImageView iv_type;
            public TextView tv_storeName;
            public TextView tv_orderState;

            public ListView lv;

            public LinearLayout ll_btn1;
            public LinearLayout ll_btn2;

            public TextView tv_btn1;
            public TextView tv_btn2;
        }
    }

    // 返回键：应用未运行时先打开启动页，再关闭本页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                startActivity(new Intent(MineOrderActivity.this, StartActivity.class));
            }
            finish();
        }
        // The key event is still passed to the superclass after finish() is requested, for back
        // and for every other key.
        return super.onKeyDown(keyCode, event);
    }
}
