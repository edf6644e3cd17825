/*
 * Shows the welfare prize screen: the member's credit points passed in by the caller, a
 * claimed/total prize counter, and a two-column grid of prizes. onCreate reads the intent and
 * wires the views and click handlers. onStart fetches the prize list for the member id stored in
 * shared data each time the screen becomes visible. A grid button either opens the prize's URL or
 * posts an oil-package order. A successful order marks the item, lowers the counter and shows a
 * dialog that leads to the rewards page.
 */
package com.renvalia.main.credit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.ui.MyRewardActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.adapter.WelfareAdapter;
import com.renvalia.main.entity.PrizeinfoEntity;
import com.renvalia.main.entity.PrizeinfoResult;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 启动福利活动
 */

public class WelfareActActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These package-private view fields are filled by WelfareActActivity_ViewBinding. They are
     * null before that binding runs and again after unbind.
     */
    TextView common_title_txt;
    SmartRefreshLayout refresh_layout;
    RecyclerView recycler_view;
    LinearLayout common_title_back;
    TextView tv_credit_point;
    TextView tv_num;
    TextView tv_total;
    TextView common_right_txt;

    private WelfareAdapter adapter;
    /**
     * The adapter receives this list instance at creation. The request callback below passes the
     * server list to the adapter rather than appending to this one.
     */
    private List<PrizeinfoEntity> list = new ArrayList<>();
    private View emptyView;
    private TextView tv_empty_tips;
    private String credit_point;
    private Typeface typeface;
    /**
     * Local copy of the server's prize count. The order callback decrements it so the counter
     * updates without refetching; each onStart fetch overwrites it.
     */
    private int prizeNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_act);
        common_title_txt.setText("福利活动");
        initState();
        // The intent must be read before initViews, because initViews writes credit_point into
        // tv_credit_point.
        getIntentData(getIntent());
        initViews();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching in onStart keeps the grid and counter current after returning from other
        // screens, such as MyRewardActivity opened from this one.
        getMyPrizeinfoList();
    }

    private void getIntentData(Intent intent) {
        if (intent != null) {
            credit_point = intent.getStringExtra("credit_point");
        }
        // A missing intent, a missing extra or an empty string all display as "0"; for example, no
        // credit_point extra gives credit_point = "0".
        if (TextUtils.isEmpty(credit_point)) {
            credit_point = "0";
        }
    }


    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        tv_credit_point.setTypeface(typeface);
        tv_num.setTypeface(typeface);
        tv_total.setTypeface(typeface);
        tv_credit_point.setText(credit_point);
        common_right_txt.setText("我的奖励");
        common_right_txt.setVisibility(View.VISIBLE);
        // Both pull gestures are switched off just below. The listener only ends any refresh or
        // load-more state at once, so no request is ever tied to the gestures.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh_layout.finishRefresh();
            }
        });
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false);
        recycler_view.setFocusableInTouchMode(false);
        recycler_view.requestFocus();
        recycler_view.setNestedScrollingEnabled(false);
        // Two columns, so prizes are laid out in pairs per row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WelfareAdapter(list);
        recycler_view.setAdapter(adapter);
        // The empty view is inflated once with a null parent and reused both when the list is
        // empty and when the request fails.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view_normal, null);
        tv_empty_tips = emptyView.findViewById(R.id.tv_empty_tips);
        tv_empty_tips.setText("暂无数据");
    }


    private void initEvent() {
        common_title_back.setOnClickListener(this);
        common_right_txt.setOnClickListener(this);
        adapter.setListener(new WelfareAdapter.OnWelfareItemListener() {
            @Override
            public void onSubmitBtnClick(PrizeinfoEntity item, int position) {
                // Only state "1" continues. Any other state, including a null one, returns without
                // a request.
                if (!"1".equals(item.getState())) {// 不是立即领取状态忽略
                    return;
                }
                String prizeType = item.getPrizeType();
                // Types "1" and "2" both open the prize URL in the H5 page; "4" places an
                // oil-package order for this item and its adapter position.
                if ("1".equals(prizeType)) {
                    String url = item.getUrl();
                    JumpToPageH5.jump2Normal(mContext, url);
                } else if ("2".equals(prizeType)) {
                    String url = item.getUrl();
                    JumpToPageH5.jump2Normal(mContext, url);
                } else if ("3".equals(prizeType)) {

                } else if ("4".equals(prizeType)) {
                    getOilPrizeOrder(item, position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click, but only the right-text branch uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.common_right_txt:
                intent.setClass(this, MyRewardActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void getMyPrizeinfoList() {
        String request_url = C.prizeinfoList;
        // The member id comes from shared data under key "cardid" and is sent as memberId; no
        // check is made for an empty value.
        String memberId = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);

        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<PrizeinfoResult>>() {
        }.getType(), this, request_url, map, true, new ObserverCallback<PrizeinfoResult>() {
            @Override
            public void onSuccess(PrizeinfoResult response) throws Exception {
                // An empty prize count sets both the field and the label to 0; otherwise the field
                // holds the parsed number and the label shows the server's text unchanged.
                if (TextUtils.isEmpty(response.getPrizeNum())) {
                    prizeNum = 0;
                    tv_num.setText("0");
                } else {
                    prizeNum = ParseUtil.parseInt(response.getPrizeNum());
                    tv_num.setText(response.getPrizeNum());
                }
                if (TextUtils.isEmpty(response.getPrizeNum())) {
                    tv_total.setText("/0");
                } else {
                    tv_total.setText("/" + response.getSumNum());
                }
                tv_total.setText("/" + response.getSumNum());
                // A null or empty prize list shows the empty view; otherwise the adapter takes the
                // server's list as its new data.
                ArrayList<PrizeinfoEntity> prizeManageVO = response.getPrizeManageVO();
                if (prizeManageVO == null || prizeManageVO.size() == 0) {
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.setNewData(response.getPrizeManageVO());
                }
            }

            @Override
            public void onError(String em) {
                // On failure the empty view is shown and the counters keep their previous text.
                adapter.setEmptyView(emptyView);
            }
        });
    }


    // 加油包奖品下单
    private void getOilPrizeOrder(PrizeinfoEntity item, int position) {
        // Without an amount, no order is placed and nothing on screen changes.
        if (TextUtils.isEmpty(item.getAmount())) {
            return;
        }
        String request_url = C.oilPrizeOrder;
        String memberId = MySharedData.sharedata_ReadString(this, "cardid");
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("amount", item.getAmount());
        // The request carries three values: member id, prize amount and prize id.
        map.put("prizeId", item.getId());

        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), this, request_url, map, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object response) throws Exception {
                // Marking the item "2" makes later taps on it return early in onSubmitBtnClick,
                // and the adapter redraws only that row.
                item.setState("2");
                adapter.notifyItemChanged(position);
                // 更新奖励数
                prizeNum -= 1;
                // The counter never goes below zero: from 3 it becomes 2, and from 0 it would be
                // -1 and is reset to 0.
                if (prizeNum < 0) {
                    prizeNum = 0;
                }
                tv_num.setText(prizeNum + "");
                showCreditSuccessDialog();
            }

            @Override
            public void onError(String em) {
                showToast(em);
            }
        });
    }


    @Override
    protected void onActivityDestroyBuried() {
        setBuried("P14");
    }

    /**
     * Created on the first successful order and reused afterwards, so its listener is attached
     * only once.
     */
    private CreditSuccessDialog successDialog;

    /**
     * 积分兑换成功
     */
    private void showCreditSuccessDialog() {
        // Later calls skip construction and show the same dialog again.
        if (successDialog == null) {
            successDialog = new CreditSuccessDialog(this);
            successDialog.setListener(new CreditSuccessDialog.OnCreditSuccessListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent();
                    intent.setClass(WelfareActActivity.this, MyRewardActivity.class);
                    startActivity(intent);
                }
            });
        }
        successDialog.show();
    }
}
