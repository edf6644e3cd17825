/*
 * Shows the member's points balance, account state and a list of point transactions. onCreate
 * binds the views and sets up the list with its adapter over a shared list. onStart calls getData
 * each time the screen becomes visible; getData fetches the member's coin record and rewrites the
 * balance, the status label and the rows. CoinAdapter turns each transaction into a title, a time,
 * a signed amount and a note whose wording depends on the balance type. The back control closes
 * the screen, and the help control opens MyCoinProtocolActivity.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.entity.CoinBean;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoinActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.my_coin_num)
    TextView myCoinNum;
    @BindView(R.id.my_coin_status)
    TextView myCoinStatus;
    @BindView(R.id.my_coin_rv)
    RecyclerView myCoinRv;
    @BindView(R.id.my_coin_no_data)
    LinearLayout myCoinNoData;
    private CoinAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; getData clears and refills it, then notifies
     * the adapter.
     */
    private List<CoinBean.BoListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin);
        // Binding must follow setContentView so the fields can find their views.
        ButterKnife.bind(this);
        initState();
        initView();

    }

    //初始化
    private void initView() {
        commonTitleTxt.setText("积分明细");
        // Loads a font file from assets and applies it to the balance number only.
        Typeface type_TimesNewRoman = Typeface.createFromAsset(mContext.getAssets(), "AkzidenzGrotesk-BoldCond.otf");
        myCoinNum.setTypeface(type_TimesNewRoman);

        myCoinRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adds a half-dp divider line between rows, converted to pixels for this device.
        myCoinRv.addItemDecoration(new RecycleViewDivider(mContext, 0, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.line_color_eb)));
        adapter = new CoinAdapter(R.layout.activity_my_coin_item, list);
        myCoinRv.setAdapter(adapter);
    }

    //接口请求
    private void getData() {
        String getMemberCoin = C.getMemberCoin;
        Map<String, String> map = new HashMap<>();
        // The member id is the value stored under the key cardid.
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<CoinBean>>() {
        }.getType(), this, getMemberCoin, map, true, new ObserverCallback<CoinBean>() {
            @Override
            public void onSuccess(CoinBean response) throws Exception {
                // Rows are cleared first, so an empty or missing boList leaves the list empty
                // rather than showing the previous fetch.
                list.clear();
                adapter.notifyDataSetChanged();
                // An account state of "0" shows the frozen label; any other value, including null,
                // shows the current-balance label.
                if ("0".equals(response.getAccountState())) {
                    myCoinStatus.setText("积分冻结中");
                } else {
                    myCoinStatus.setText("当前积分");
                }

                myCoinNum.setText(response.getCoinBalance());
                List<CoinBean.BoListBean> boList = response.getBoList();
                // A null or empty boList hides the list and shows the no-data layout; otherwise
                // the rows are added and the list is shown instead.
                if (boList != null && boList.size() != 0) {
                    list.addAll(boList);
                    myCoinRv.setVisibility(View.VISIBLE);
                    myCoinNoData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    myCoinRv.setVisibility(View.GONE);
                    myCoinNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                // On failure only the tips are shown, and the balance and rows stay as they were.
                onErrorTips(error);
            }
        });

    }

    @OnClick({R.id.common_title_back, R.id.my_coin_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.my_coin_help:
                Intent intent = new Intent(this, MyCoinProtocolActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate refreshes the data each time the screen returns to
        // the foreground, for example after the help screen closes.
        getData();
    }

    class CoinAdapter extends BaseQuickAdapter<CoinBean.BoListBean, BaseViewHolder> {

        public CoinAdapter(int layoutResId, @Nullable List<CoinBean.BoListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Called for each visible row, possibly on a recycled view, so every branch sets both the
         * amount and the note.
         */
        @Override
        protected void convert(BaseViewHolder helper, CoinBean.BoListBean item) {
            TextView itemTitle = helper.getView(R.id.coin_item_title);
            TextView itemInit = helper.getView(R.id.coin_item_init);
            TextView itemTime = helper.getView(R.id.coin_item_time);
            TextView itemNum = helper.getView(R.id.coin_item_num);
            itemTime.setText(item.getCreateTime());
            itemTitle.setText(item.getUseRemark());
            // Types 2 and 4 show a minus sign and other types a plus sign; types 0 to 4 show
            // orderSn as an order number. For example, type 2 with tradeCount 50 and orderSn A1
            // gives -50 and (订单A1).
            if ("0".equals(item.getBalanceType())) {
                itemNum.setText("+" + item.getTradeCount());
                itemInit.setText("(订单" + item.getOrderSn() + ")");
            } else if ("1".equals(item.getBalanceType())) {
                itemNum.setText("+" + item.getTradeCount());
                itemInit.setText("(订单" + item.getOrderSn() + ")");
            } else if ("2".equals(item.getBalanceType())) {
                itemNum.setText("-" + item.getTradeCount());
                itemInit.setText("(订单" + item.getOrderSn() + ")");
            } else if ("3".equals(item.getBalanceType())) {
                itemNum.setText("+" + item.getTradeCount());
                itemInit.setText("(订单" + item.getOrderSn() + ")");
            } else if ("4".equals(item.getBalanceType())) {
                itemNum.setText("-" + item.getTradeCount());
                itemInit.setText("(订单" + item.getOrderSn() + ")");
            } else if ("6".equals(item.getBalanceType())) {//连续签到
                itemNum.setText("+" + item.getTradeCount());
                itemInit.setText("(连续签到" + item.getOrderSn() + "天)");
            } else if ("9".equals(item.getBalanceType())) {
                itemNum.setText("+" + item.getTradeCount());
                itemInit.setText("(" + item.getOrderSn() + ")");
            } else {
                itemNum.setText("+" + item.getTradeCount());
                itemInit.setText("");
            }
        }
    }
}
