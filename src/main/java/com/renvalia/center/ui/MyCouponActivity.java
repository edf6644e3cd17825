/*
 * Shows the member's coupons in three tabs (unused, used, expired): it fetches the list for the
 * chosen tab from the server and draws each coupon as a card. A tab click writes the shared status
 * field and calls getData. getData refills the shared list and notifies CouponAdapter, and convert
 * reads the same status field to pick colors and to show or hide the use button. onStart runs
 * getData again, so the list reloads each time the screen becomes visible and keeps the last
 * chosen tab. A card's use button opens a category, product list or web page based on the coupon's
 * scope code.
 */
package com.renvalia.center.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.renvalia.R;
import com.renvalia.center.entity.CouponBean;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.mall.CouponShopActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.shop.adapter.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.my_coupon_magic)
    MagicIndicator myCouponMagic;
    @BindView(R.id.my_coupon_rv)
    RecyclerView myCouponRv;
    @BindView(R.id.my_coupon_no_data)
    LinearLayout myCouponNoData;
    @BindView(R.id.my_coupon_shadow_up)
    ImageView myCouponShadowUp;
    @BindView(R.id.my_coupon_srl)
    SmartRefreshLayout myCouponSrl;
    @BindView(R.id.my_coupon_more)
    TextView myCouponMore;
    /**
     * Backing list shared with CouponAdapter. getData clears and refills this same instance, so
     * the adapter shows changes only after notifyDataSetChanged.
     */
    private List<CouponBean> list = new ArrayList<>();
    /**
     * Tab labels: unused, used, expired. Their order must match type, because one tab index picks
     * both the label and the status code.
     */
    private String[] titles = {"未使用", "已使用", "已过期"};
    /**
     * Status code sent to the server for each tab index; for example, tapping index 2 sets status
     * to 2.
     */
    private Integer[] type = {0, 1, 2};
    private CouponAdapter adapter;
    /**
     * Selected status code. It starts at 0, so the first load from onStart fetches unused coupons,
     * and convert reads it to style every row.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Binding must run before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initState();
        initView();
    }

    private void initView() {
        commonTitleTxt.setText("优惠券");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the three titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(Color.rgb(153, 153, 153));
                simplePagerTitleView.setSelectedColor(Color.rgb(38, 38, 38));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // status is set before getData so the request uses the new tab. The
                        // indicator is not tied to a pager here, so it is told the selection
                        // directly and then redrawn so the title colors follow.
                        status = type[index];
                        getData();
                        myCouponMagic.onPageSelected(index);
                        myCouponMagic.getNavigator().notifyDataSetChanged();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 24));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.rgb(38, 38, 38));
                return linePagerIndicator;
            }
        });
        // The navigator builds its title views and indicator from the adapter above once it is
        // attached here.
        myCouponMagic.setNavigator(commonNavigator);

        myCouponRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CouponAdapter(R.layout.activity_my_coupon_item, list);
        myCouponRv.setAdapter(adapter);

        // Pull-to-refresh and load-more are both off. The layout is still used for its background
        // color and by hideLoading.
        myCouponSrl.setEnableRefresh(false);
        myCouponSrl.setEnableLoadMore(false);

        myCouponRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top shadow shows only while the list is scrolled away from its top edge, at
                // distance 0.
                if (Tools.getScollYDistance(recyclerView) == 0) {
                    myCouponShadowUp.setVisibility(View.GONE);
                } else {
                    myCouponShadowUp.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends a request with memberId (read from shared data under "cardid") and the current status
     * as text. For example, status 1 sends "1".
     */
    private void getData() {
        final String getMyDiscount = C.getMyDiscount;
        Map<String, String> parmams = new HashMap<>();
        parmams.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        parmams.put("status", status + "");
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<List<CouponBean>>>() {
        }.getType(), this, getMyDiscount, parmams, true, new ObserverCallback<List<CouponBean>>() {
            @Override
            public void onSuccess(List<CouponBean> data) throws Exception {
                // Clearing and notifying before the branch makes sure no rows from the previous
                // tab stay on screen, even when the new result is empty.
                list.clear();
                adapter.notifyDataSetChanged();
                // A null or empty result hides the list and shows the empty view on white.
                // Otherwise the list is shown on a light grey background.
                if (data == null || data.size() == 0) {
                    myCouponRv.setVisibility(View.GONE);
                    myCouponNoData.setVisibility(View.VISIBLE);
                    myCouponSrl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    list.addAll(data);
                    myCouponRv.setVisibility(View.VISIBLE);
                    myCouponNoData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    myCouponSrl.setBackgroundColor(Color.parseColor("#f5f5f5"));
                }
                // hideLoading runs on both success and error, so any refresh or load-more state is
                // ended.
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                onErrorTips(msg);
                hideLoading();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, not only the first one, so returning from another screen shows
        // fresh data for the current tab.
        getData();
    }

    @OnClick({R.id.common_title_back, R.id.my_coupon_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.my_coupon_more:    // 优惠券领取中心
                JumpToPageH5.jump2Normal(mContext, C.webUrl + "/webApp/Business/rollCenter?");
                break;
        }
    }

    private void hideLoading() {
        // Each branch ends only the state the layout is actually in, and the null checks guard
        // against the view no longer being bound.
        if (myCouponSrl != null && myCouponSrl.getState() == RefreshState.Refreshing) {
            myCouponSrl.finishRefresh(true);
        }
        if (myCouponSrl != null && myCouponSrl.getState() == RefreshState.Loading) {
            myCouponSrl.finishLoadMore(true);
        }
    }

    class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        private RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img_200)
                .override(300, 300);

        public CouponAdapter(int layoutResId, @Nullable List<CouponBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one coupon card. It applies the status styling, the value and threshold text, the
         * scope text, the VIP badge, the date range and the click handler. Rows are recycled, so
         * each branch sets visibility and text explicitly rather than relying on the previous
         * state.
         */
        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            TextView myCoupomItemMoneyType = helper.getView(R.id.my_coupom_item_money_type); // ¥
            TextView myCoupomItemNum = helper.getView(R.id.my_coupom_item_num);
            TextView myCoupomItemZheType = helper.getView(R.id.my_coupom_item_zhe_type); // 折
            TextView myCoupomItemInit = helper.getView(R.id.my_coupom_item_init);          // 满多少元使用
            TextView myCoupomItemCouponName = helper.getView(R.id.my_coupom_item_couponName);  // 名称
            TextView myCoupomItemScopeOfCoupons = helper.getView(R.id.my_coupom_item_scopeOfCoupons); //范围
            TextView myCoupomItemTime = helper.getView(R.id.my_coupom_item_time);
            TextView myCoupomItemUse = helper.getView(R.id.my_coupom_item_use);
            ImageView myCoupomItemVip = helper.getView(R.id.my_coupom_item_vip);
            // Status 0 and 1 draw the value in red and only 0 shows the use button. Status 2
            // (expired) greys out the value and threshold.
            if (status == 0) {
                myCoupomItemUse.setVisibility(View.VISIBLE);
                myCoupomItemMoneyType.setTextColor(Color.parseColor("#F21313"));
                myCoupomItemNum.setTextColor(Color.parseColor("#F21313"));
                myCoupomItemZheType.setTextColor(Color.parseColor("#F21313"));
                myCoupomItemInit.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));

            } else if (status == 1) {
                myCoupomItemUse.setVisibility(View.GONE);
                myCoupomItemMoneyType.setTextColor(Color.parseColor("#F21313"));
                myCoupomItemNum.setTextColor(Color.parseColor("#F21313"));
                myCoupomItemZheType.setTextColor(Color.parseColor("#F21313"));
                myCoupomItemInit.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
            } else if (status == 2) {
                myCoupomItemUse.setVisibility(View.GONE);
                myCoupomItemMoneyType.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
                myCoupomItemNum.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
                myCoupomItemZheType.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
                myCoupomItemInit.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
            }

            // Coupon type "1" is an amount coupon, showing ¥ and "满X元使用" (spend X to use). For
            // example, couponValueX "100" gives "满100元使用". Any other type is a discount coupon,
            // showing 折 and a cap of "最高抵X元". An empty X or cap shows "无门槛" (no threshold).
            if ("1".equals(item.getCouponType())) {
                myCoupomItemNum.setText(item.getCouponValueY());
                myCoupomItemMoneyType.setVisibility(View.VISIBLE);
                myCoupomItemZheType.setVisibility(View.GONE);
                if (Tools.isNull(item.getCouponValueX())) {
                    myCoupomItemInit.setText("无门槛");
                } else {
                    myCoupomItemInit.setText("满" + item.getCouponValueX() + "元使用");
                }
            } else {
                myCoupomItemNum.setText(item.getCouponValueY());
                myCoupomItemMoneyType.setVisibility(View.GONE);
                myCoupomItemZheType.setVisibility(View.VISIBLE);
                if (Tools.isNull(item.getDeductionLimit())) {
                    myCoupomItemInit.setText("无门槛");
                } else {
                    myCoupomItemInit.setText("最高抵" + item.getDeductionLimit() + "元");
                }
            }
            myCoupomItemCouponName.setText(item.getCouponName());
            // Scope codes: 1 means all categories, 2 means a category name (gcName first, then the
            // parent name, else blank), 3 means specified products, and 4 means VIP purchase.
            // Other codes set no text here.
            if ("1".equals(item.getScopeOfCoupons())) {
                myCoupomItemScopeOfCoupons.setText("全品类商品");
            } else if ("2".equals(item.getScopeOfCoupons())) {
                if (!TextUtils.isEmpty(item.getGcName())) {
                    myCoupomItemScopeOfCoupons.setText(item.getGcName() + "类商品");
                } else if (!TextUtils.isEmpty(item.getGcParentName())) {
                    myCoupomItemScopeOfCoupons.setText(item.getGcParentName() + "类商品");
                } else {
                    myCoupomItemScopeOfCoupons.setText("");
                }
            } else if ("3".equals(item.getScopeOfCoupons())) {
                myCoupomItemScopeOfCoupons.setText("指定商品使用");
            } else if ("4".equals(item.getScopeOfCoupons())) {
                myCoupomItemScopeOfCoupons.setText("购买VIP专用");
            }

            // publicObject "2" marks a VIP-only coupon. Its badge is grey in the expired tab and
            // colored otherwise.
            if("2".equals(item.getPublicObject())){        //VIP专属优惠券
                myCoupomItemVip.setVisibility(View.VISIBLE);
                if (status == 2) {
                    myCoupomItemVip.setBackgroundResource(R.drawable.ic_vip_grey_72);
                } else {
                    myCoupomItemVip.setBackgroundResource(R.drawable.ic_vip_72);
                }
            }else{
                myCoupomItemVip.setVisibility(View.GONE);
            }

            // Takes characters 0–3, 5–6 and 8–9 of each timestamp, turning a "YYYY-MM-DD…" value
            // into "YYYY.MM.DD". A null or too-short value throws and leaves the time text blank.
            try {
                String statTime = item.getUseableBeginTime().substring(0, 4) + "." +
                        item.getUseableBeginTime().substring(5, 7) + "." +
                        item.getUseableBeginTime().substring(8, 10);

                String endTime = item.getUseableEndTime().substring(0, 4) + "." +
                        item.getUseableEndTime().substring(5, 7) + "." +
                        item.getUseableEndTime().substring(8, 10);
                myCoupomItemTime.setText(statTime + "-" + endTime);
            } catch (Exception e) {
                e.printStackTrace();
                myCoupomItemTime.setText("");
            }


            myCoupomItemUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the shared anti-shake check returns true, the tap is ignored, which
                    // blocks repeated quick taps.
                    if (C.antiShake.check()) {
                        return;
                    }
                    if ("1".equals(item.getScopeOfCoupons())) {
                        NavigationUtil.gotoAllCategoryPage(mContext);
                    } else if ("2".equals(item.getScopeOfCoupons())) {
                        // For category coupons, classCatagory "1" opens the surrounding mall page
                        // by category ids. Any other value opens the search list by category
                        // names.
                        if ("1".equals(item.getClassCatagory())) {
                            MallSurroundActivity.enterLargeclass(mContext, item.getGcId(), item.getGcParentId());
                        } else {
                            MallSearchListActivity.enterLargeclass(mContext, item.getGcParentName(), item.getGcName());
                        }

                    } else if ("3".equals(item.getScopeOfCoupons())) {
                        Intent intent = new Intent(MyCouponActivity.this, CouponShopActivity.class);
                        // Passes the coupon's id under "id" so the product-list screen can load
                        // the products this coupon applies to.
                        intent.putExtra("id", item.getId());
                        startActivity(intent);
                    } else if ("4".equals(item.getScopeOfCoupons())) {
                        JumpToPageH5.jump2Normal(MyCouponActivity.this, C.singleVipCenter);
                    }
                }
            });
        }
    }

}
