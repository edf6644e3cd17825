/*
 * Shows the shipping details of an order, with header fields taken from intent extras and a list
 * of tracking traces fetched from a server. onCreate runs initView first, because the other steps
 * use its views and dialog. It runs initData next, because initWuLiuData builds its request from
 * the expCode and expNo that initData sets. initWuLiuData clears and refills the shared wuliuList
 * on each successful response. Pulling down on the scroll view calls initWuLiuData again.
 * WuLiuInfoAdapter reads wuliuList live and chooses one of three row styles by position.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：查看物流信息
 */
public class LookLogisticsActivity extends BaseActivity {

    private LinearLayout ll_back;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Proxy for the pull-from-start header only, used to swap in a custom loading drawable.
     */
    private ILoadingLayout headerLayout;

    /**
     * Kept as a field so an empty refresh can notify the adapter that is already attached.
     */
    private WuLiuInfoAdapter adapter;
    private LoadingDialog dialog;
    private TextView tv_ddbh, tv_cyz, tv_fhsj;
    private MyListView mMyListView;

    /**
     * JSON object text whose "logisticCode" and "logisticName" keys fill expCode and logisticName.
     */
    private String logisticsComponeyBO = "";//快递公司对象
    private String expCode = "";//快递公司编码
    private String expNo = "";//快递单号
    private String logisticName = "";//快递公司名称
    private String orderSn = "";//订单编号
    /**
     * Each map holds one trace's "AcceptTime" and "AcceptStation" strings.
     */
    private List<Map<String, String>> wuliuList = new ArrayList<>();//物流数据
    private String shipdate = "";//发货时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_logistics);
        initState();
        initView();
        initData();
        // Must follow initData, because it builds its URL from expCode and expNo.
        initWuLiuData();
    }

    //数据信息
    private void initData() {
        logisticsComponeyBO = getIntent().getStringExtra("logisticsComponeyBO");
        // With an empty or absent extra, expCode and logisticName keep "", so the carrier line
        // shows only its label and the request carries an empty expCode.
        if (!TextUtils.isEmpty(logisticsComponeyBO)) {
            JSONObject wuliu_onject = JSON.parseObject(logisticsComponeyBO);
            expCode = wuliu_onject.getString("logisticCode");
            logisticName = wuliu_onject.getString("logisticName");
        }
        // getStringExtra gives null when an extra is absent, and the header text below then shows
        // "null".
        expNo = getIntent().getStringExtra("logisticNum");
        orderSn = getIntent().getStringExtra("orderSn");
        shipdate = getIntent().getStringExtra("shipdate");
        //订单编号
        tv_ddbh.setText("订单编号: " + orderSn);
        //快递公司名称
        tv_cyz.setText("承运人: " + logisticName);
        //发货时间
        tv_fhsj.setText("发货时间: " + shipdate);
    }

    //请求物流信息
    private void initWuLiuData() {
        dialog.show();
        // For example, expCode "SF" and expNo "123" give C.getWuLiuInfo + "expCode=SF&expNo=123",
        // with both values appended as they are.
        String url = C.getWuLiuInfo + "expCode=" + expCode + "&expNo=" + expNo;
        try {
            // Every callback path dismisses the dialog and ends the pull-to-refresh state, so
            // neither the spinner nor the header stays visible after any outcome.
            MyHttpUtils.getInstance().get(LookLogisticsActivity.this, false, false, url, null, new MyHttpUtils.XCallBack() {

                @Override
                public void onResponse(String result) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                    if (isSuccess) {
                        // Clearing before refilling keeps a refresh from appending the same traces
                        // again.
                        if (wuliuList.size() > 0) {
                            wuliuList.clear();
                        }
                        JSONObject resultDataObject = jsonObject.getJSONObject("resultData");
                        JSONArray wuliu_array = resultDataObject.getJSONArray("Traces");
                        // Only AcceptTime and AcceptStation are kept from each trace; any other
                        // fields are dropped.
                        for (int i = 0; i < wuliu_array.size(); i++) {
                            JSONObject wuliu_object = wuliu_array.getJSONObject(i);
                            Map<String, String> wuliuMap = new HashMap<>();
                            wuliuMap.put("AcceptTime", wuliu_object.getString("AcceptTime"));
                            wuliuMap.put("AcceptStation", wuliu_object.getString("AcceptStation"));
                            wuliuList.add(wuliuMap);
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mPullToRefreshScrollView.onRefreshComplete();
                        // A new adapter is set only when at least one trace was returned. If a
                        // refresh comes back empty, the previous adapter stays attached and is
                        // told that the list is now empty.
                        if (wuliuList.size() > 0) {
                            adapter = new WuLiuInfoAdapter(LookLogisticsActivity.this);
                            mMyListView.setAdapter(adapter);
                        } else if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // An unsuccessful response leaves wuliuList and the attached adapter as
                        // they were, so earlier traces stay on screen beside the toast.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mPullToRefreshScrollView.onRefreshComplete();
                        MyToast.t(LookLogisticsActivity.this, "暂无物流信息");
                    }
                }

                @Override
                public void onFail(String result) {
                    // A failed request also leaves the current list untouched.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                    MyToast.t(LookLogisticsActivity.this, "网络请求超时");
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        dialog = new LoadingDialog(this);
        ll_back = (LinearLayout) findViewById(R.id.look_logistics_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookLogisticsActivity.this.finish();
            }
        });
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.look_logistics_ptrsv);
        // Each pull-down reruns the whole request, which also shows the loading dialog again.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initWuLiuData();
            }
        });
        // The arguments (true, false) select the start (header) loading layout and leave out the
        // end one.
        headerLayout = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_anim));
        tv_ddbh = (TextView) findViewById(R.id.look_logistics_tv_ddbh);
        tv_cyz = (TextView) findViewById(R.id.look_logistics_tv_cyz);
        tv_fhsj = (TextView) findViewById(R.id.look_logistics_tv_fhsj);
        mMyListView = (MyListView) findViewById(R.id.look_logistics_myListView);
    }

    /**
     * Adapter over the outer wuliuList, with no copy of its own, so clearing the list changes what
     * getCount reports.
     */
    class WuLiuInfoAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public WuLiuInfoAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return wuliuList.size();
        }

        @Override
        public Object getItem(int position) {
            return wuliuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.look_logistics_list_item,
                        null);
                mViewHolder = new ViewHolder();
                mViewHolder.fl_start = (FrameLayout) convertView.findViewById(R.id.look_logistics_list_item_fl_wuliu_start);
                mViewHolder.tv_txt_start = (TextView) convertView.findViewById(R.id.look_logistics_list_item_tv_wuliu_txt_start);
                mViewHolder.tv_time_start = (TextView) convertView.findViewById(R.id.look_logistics_list_item_tv_wuliu_time_start);
                mViewHolder.fl_during = (FrameLayout) convertView.findViewById(R.id.look_logistics_list_item_fl_wuliu_during);
                mViewHolder.tv_txt_during = (TextView) convertView.findViewById(R.id.look_logistics_list_item_tv_wuliu_txt_during);
                mViewHolder.tv_time_during = (TextView) convertView.findViewById(R.id.look_logistics_list_item_tv_wuliu_time_during);
                mViewHolder.fl_end = (FrameLayout) convertView.findViewById(R.id.look_logistics_list_item_fl_wuliu_end);
                mViewHolder.tv_txt_end = (TextView) convertView.findViewById(R.id.look_logistics_list_item_tv_wuliu_txt_end);
                mViewHolder.tv_time_end = (TextView) convertView.findViewById(R.id.look_logistics_list_item_tv_wuliu_time_end);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row layout holds three frames, and every branch sets all three visibilities,
            // because a recycled view can carry another row's state. With three traces, position 0
            // uses the end frame, position 1 the during frame and position 2 the start frame. With
            // a single trace, position 0 is also the last one, but this first branch wins, so it
            // shows the end frame.
            if (position == 0) {
                mViewHolder.fl_end.setVisibility(View.VISIBLE);
                mViewHolder.fl_during.setVisibility(View.GONE);
                mViewHolder.fl_start.setVisibility(View.GONE);
                mViewHolder.tv_txt_end.setText(wuliuList.get(position).get("AcceptStation"));
                mViewHolder.tv_time_end.setText(wuliuList.get(position).get("AcceptTime"));
            } else if (position == wuliuList.size() - 1) {
                mViewHolder.fl_end.setVisibility(View.GONE);
                mViewHolder.fl_during.setVisibility(View.GONE);
                mViewHolder.fl_start.setVisibility(View.VISIBLE);
                mViewHolder.tv_txt_start.setText(wuliuList.get(position).get("AcceptStation"));
                mViewHolder.tv_time_start.setText(wuliuList.get(position).get("AcceptTime"));
            } else {
                mViewHolder.fl_end.setVisibility(View.GONE);
                mViewHolder.fl_during.setVisibility(View.VISIBLE);
                mViewHolder.fl_start.setVisibility(View.GONE);
                mViewHolder.tv_txt_during.setText(wuliuList.get(position).get("AcceptStation"));
                mViewHolder.tv_time_during.setText(wuliuList.get(position).get("AcceptTime"));
            }
            return convertView;
        }

        /**
         * Caches the three frames and six text views of a row so that recycled rows skip the
         * lookups.
         */
        class ViewHolder {
            public FrameLayout fl_start, fl_during, fl_end;
            public TextView tv_txt_start, tv_time_start, tv_txt_during, tv_time_during, tv_txt_end, tv_time_end;
        }
    }
}
