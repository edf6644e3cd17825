/*
 * Shows one travel order's detail screen as the passive view of OrderTravelDetailPresenter:
 * onCreate binds the layout and hands the launching intent to the presenter, which then calls back
 * setPayState, setPublicOrderDetail, setGoodsInfos, setTouristInfos, setOrderTotalMoney and
 * showConsumeCode to fill each section. Clicks go back to the presenter, mostly as action labels,
 * and the refund, time picker and tourist dialogs are built on first use and reused. The current
 * consume-code page is tracked in indexVp, written by the pager listener and read by the arrow
 * buttons. After certain child screens return, onActivityResult asks the presenter to reload, so
 * every setter must tolerate being called again on views it has already filled.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.mvp.presenter.OrderTravelDetailPresenter;
import com.renvalia.mvp.view.OrderTravelDetailView;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.shop.OrderTimePickerDialog;
import com.renvalia.shop.OrderTouristDialog;
import com.renvalia.shop.OrderTravelApplyRefundDialog;
import com.renvalia.shop.adapter.OrderTravelCodeAdapter;
import com.renvalia.shop.adapter.OrderTravelDetaiAdapter;
import com.renvalia.shop.entity.OrderTravelCodeItem;
import com.renvalia.shop.entity.OrderTravelDataItem;
import com.renvalia.shop.entity.OrderTravelDetailItem;

import java.util.ArrayList;

/**
 * Implements OrderTravelDetailView so the presenter can drive every section; the fields below are
 * filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class OrderTravelDetailActivity extends BaseActivity implements OrderTravelDetailView {
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.iv_shadow_up)
    ImageView ivShadowUp;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.iv_order_state_img)
    ImageView ivOrderStateImg;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_state_lable)
    TextView tvOrderStateLable;
    @BindView(R.id.re_consume_code)
    RelativeLayout reConsumeCode;
    @BindView(R.id.view_stub_renvalia_coin)
    ViewStub viewStubRenvaliaCoin;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.fl_order_travel)
    FrameLayout fl_order_travel;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.tv_apply_refund)
    TextView tvApplyRefund;
    @BindView(R.id.tv_refund_title)
    TextView tvRefundTitle;
    @BindView(R.id.tv_refund_content)
    TextView tvRefundContent;
    @BindView(R.id.iv_goods_img)
    RoundCornerImageView ivGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_goods_vip_price_text)
    TextView tvGoodsVipPriceText;
    @BindView(R.id.tv_goods_vip_price)
    TextView tvGoodsVipPrice;
    @BindView(R.id.tv_goods_decimal_price)
    TextView tvGoodsDecimalPrice;
    @BindView(R.id.recycler_goods_info)
    RecyclerView recycler_goods_info;

    @BindView(R.id.rl_personal_date)
    RelativeLayout rl_personal_date;
    @BindView(R.id.tv_personal_date)
    TextView tvPersonalDate;
    @BindView(R.id.iv_personal_date)
    ImageView iv_personal_date;
    @BindView(R.id.rl_personal_more)
    RelativeLayout rl_personal_more;
    @BindView(R.id.recycler_tourists_info)
    RecyclerView recycler_tourists_info;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_decimal_price)
    TextView tvTotalDecimalPrice;

    @BindView(R.id.tv_order_common_left)
    TextView tvOrderCommonLeft;
    @BindView(R.id.tv_order_common_right)
    TextView tvOrderCommonRight;

    @BindView(R.id.vp_code)
    ViewPager vp_code;
    @BindView(R.id.order_left_arrow)
    ImageView order_left_arrow;
    @BindView(R.id.order_right_arrow)
    ImageView order_right_arrow;
    @BindView(R.id.ll_code_dots)
    LinearLayout ll_code_dots;
    @BindView(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;
    @BindView(R.id.tv_order_bottom)
    TextView tv_order_bottom;

    @BindView(R.id.re_renvalia_coin)
    RelativeLayout reRenvaliaCoin;
    @BindView(R.id.re_consult_housekeeper)
    RelativeLayout reConsultHousekeeper;
    @BindView(R.id.re_order_detail_info)
    RelativeLayout reOrderDetailInfo;
    @BindView(R.id.re_goods_detail_info)
    RelativeLayout reGoodsDetailInfo;
    @BindView(R.id.ll_goods_detail)
    LinearLayout llGoodsDetail;
    @BindView(R.id.re_consult_shop)
    RelativeLayout reConsultShop;
    @BindView(R.id.re_order_travel_detail_personal)
    LinearLayout reOrderTravelDetailPersonal;

    /**
     * Created in onCreate before initViews, because initViews ends by calling into it.
     */
    private OrderTravelDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before
        // initViews, which touches the bound views right away.
        setContentView(R.layout.activity_order_travel_detail);
        ButterKnife.bind(this);
        // The activity is passed twice, once as the context and once as the OrderTravelDetailView
        // that receives callbacks.
        presenter = new OrderTravelDetailPresenter(this, this);
        initState();
        // Runs last so that the presenter, which initViews starts through getIntent, finds the
        // lists, listeners and title already in place.
        initViews();
    }

    private void initViews() {
        commonTitleTxt.setText("订单详情");

        // Both lists sit inside the NestedScrollView; turning off their touch-mode focus and their
        // own nested scrolling leaves all scrolling to the outer scroll view, so the lists are
        // laid out at full height.
        recycler_goods_info.setFocusableInTouchMode(false);
        recycler_goods_info.requestFocus();
        recycler_goods_info.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_goods_info.setNestedScrollingEnabled(false);

        recycler_tourists_info.setFocusableInTouchMode(false);
        recycler_tourists_info.requestFocus();
        recycler_tourists_info.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_tourists_info.setNestedScrollingEnabled(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The offset is read back from the scroll view; the shadow under the title shows
                // only once the page has scrolled away from the top, and the <= test also covers a
                // zero or negative offset.
                int top = scrollView.getScrollY();
                if (top <= 0) {
                    ivShadowUp.setVisibility(View.GONE);
                } else {
                    ivShadowUp.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts the data flow: the presenter reads the launching intent, and its loading then
        // reaches the view callbacks below.
        presenter.getIntent(getIntent());
    }

    /**
     * ButterKnife sends clicks from every listed id here. The order buttons pass text labels to
     * onOrderBtnSubmit, so the presenter tells the actions apart by string.
     */
    @OnClick({R.id.common_title_back, R.id.ll_header, R.id.rl_personal_date,
            R.id.rl_personal_more, R.id.re_consult_shop,
            R.id.re_consult_housekeeper, R.id.tv_order_common_left,
            R.id.tv_order_common_right, R.id.tv_order_bottom,R.id.order_left_arrow,R.id.order_right_arrow,R.id.tv_apply_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back://返回
                finish();
                break;
            case R.id.ll_header://轨迹
                presenter.goOrderTrack();
                break;
            case R.id.rl_personal_date://日期
                // The picker opens only while the date row still shows the 请选择 placeholder that
                // setTouristInfos writes when the order has no time; once a time is shown, the row
                // does nothing.
                if (tvPersonalDate.getText().toString().equals("请选择")){
                    presenter.showTimePicker();
                }
                break;
            case R.id.rl_personal_more://旅客信息
                // The dialog is created in setTouristInfos, so a tap before the tourists have
                // loaded is ignored, as is a tap while it is already open.
                if (orderTouristsDialog != null && !orderTouristsDialog.isShowing()) {
                    orderTouristsDialog.show();
                }
                break;
            case R.id.re_consult_shop://联系景区
                presenter.dialShopPhone();
                break;
            case R.id.re_consult_housekeeper://联系管家
                presenter.consultHouseKeeper();
                break;
            case R.id.tv_order_common_left://取消订单
                // The left and right buttons always send fixed labels, whatever state they are
                // shown in; setPayState shows them only in state 3.
                presenter.onOrderBtnSubmit("取消订单");
                break;
            case R.id.tv_order_common_right://立即付款
                presenter.onOrderBtnSubmit("立即付款");
                break;
            case R.id.tv_order_bottom:
                // Sends whatever text setPayState last put on the button, either 查看景区位置 or 取消退款,
                // so changing those strings there means changing the matching text the presenter
                // checks.
                presenter.onOrderBtnSubmit(tv_order_bottom.getText().toString());
                break;
            case R.id.order_left_arrow:
                // indexVp is the page last reported by pageChangeListener. The arrows are hidden
                // on the first and last page, so a visible arrow always points at an existing
                // page.
                vp_code.setCurrentItem(indexVp - 1);
                break;
            case R.id.order_right_arrow:
                vp_code.setCurrentItem(indexVp + 1);
                break;
            case R.id.tv_apply_refund:
                showOrderApplyRefundDialog();
                break;
        }
    }

    //申请退款
    private OrderTravelApplyRefundDialog orderApplyRefundDialog;

    /**
     * The dialog is built once and reused; its listener passes the entered reason straight to
     * presenter.refundOrder, and each tap shows it again under the tag "refund".
     */
    private void showOrderApplyRefundDialog() {
        if (orderApplyRefundDialog == null) {
            orderApplyRefundDialog = new OrderTravelApplyRefundDialog();
            orderApplyRefundDialog.setListener(new OrderTravelApplyRefundDialog.Listener() {
                @Override
                public void onSubmit(String content) {
                    presenter.refundOrder(content);
                }
            });
        }
        orderApplyRefundDialog.show(getSupportFragmentManager(), "refund");
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    //设置商品与金额
    @Override
    public void setPublicOrderDetail(OrderDetailEntity orderDetailEntity, String priceReal) {
        // The image, name, count and unit price are filled from the order. The count reads "x"
        // followed by the number, with the goods name before it when one exists; for example a
        // goods name A and 2 items read "A x2".
        GlideUtils.load(mContext, orderDetailEntity.getGoodsImage(), ivGoodsImg);
        tvGoodsName.setText(orderDetailEntity.getGoodsCommonName());
        if (Tools.isNull(orderDetailEntity.getGoodsName())){
            tvGoodsCount.setText("x" + orderDetailEntity.getGoodsNum());
        }else {
            tvGoodsCount.setText(orderDetailEntity.getGoodsName() + " x" + orderDetailEntity.getGoodsNum());
        }

        // For goodsBelong "0" the price source is picked in order: a nonzero seckill amount
        // replaces priceReal and gets its own label; otherwise an empty VIP price hides all three
        // price views. Any other goodsBelong always shows priceReal.
        if ("0".equals(orderDetailEntity.getGoodsBelong())) {
            if (ParseUtil.parseDouble(orderDetailEntity.getSeckillAmount())!=0.0) {
                tvGoodsVipPriceText.setVisibility(View.VISIBLE);
                tvGoodsVipPriceText.setText("秒杀价 ¥ ");
                tvGoodsVipPrice.setVisibility(View.VISIBLE);
                tvGoodsDecimalPrice.setVisibility(View.VISIBLE);
                priceReal=orderDetailEntity.getSeckillAmount();
            } else if (TextUtils.isEmpty(orderDetailEntity.getGoodsVipPrice())) {
                tvGoodsVipPriceText.setVisibility(View.GONE);
                tvGoodsVipPrice.setVisibility(View.GONE);
                tvGoodsDecimalPrice.setVisibility(View.GONE);
                // The price views are hidden in this branch, so the empty string only keeps the
                // split below from failing.
                priceReal="";
            } else {
                tvGoodsVipPriceText.setVisibility(View.VISIBLE);
                tvGoodsVipPriceText.setText("¥ ");
                tvGoodsVipPrice.setVisibility(View.VISIBLE);
                tvGoodsDecimalPrice.setVisibility(View.VISIBLE);
                priceReal= ClearMoreZeroUtil.subZeroAndDot(priceReal);
            }
        } else {
            tvGoodsVipPriceText.setVisibility(View.VISIBLE);
            tvGoodsVipPriceText.setText("¥ ");
            tvGoodsVipPrice.setVisibility(View.VISIBLE);
            tvGoodsDecimalPrice.setVisibility(View.VISIBLE);
            priceReal= ClearMoreZeroUtil.subZeroAndDot(priceReal);
        }

        // The formatted price is split at the dot into whole and fraction parts. For example
        // "128.5" gives ["128", "5"] and shows "128" with ".5" in the smaller view, while "128"
        // gives one part and sets only the whole-number view.
        String[] zi = ClearMoreZeroUtil.subZeroAndDot(priceReal).split("\\.");

        if (zi.length > 1) {
            tvGoodsVipPrice.setText(zi[0]);
            tvGoodsDecimalPrice.setText(".".concat(zi[1]));
        } else {
            tvGoodsVipPrice.setText(zi[0]);
        }
    }

    //设置商品门票
    private OrderTravelDetaiAdapter goodsAdapter;
    @Override
    public void setGoodsInfos(ArrayList<OrderTravelDetailItem> subList) {
        // The adapter is made and attached on the first call only; later calls just swap its data,
        // so a reload does not re-create the list.
        if (goodsAdapter == null) {
            goodsAdapter = new OrderTravelDetaiAdapter();
            recycler_goods_info.setAdapter(goodsAdapter);
        }
        goodsAdapter.setNewData(subList);

    }

    //设置旅游信息,旅客信息，游玩日期
    private OrderTravelDetaiAdapter touristsAdapter;
    /**
     * Built once from the touristItems of the first setTouristInfos call and reused afterward; it
     * opens from the rl_personal_more row in onViewClicked.
     */
    private OrderTouristDialog orderTouristsDialog;
    @Override
    public void setTouristInfos(ArrayList<OrderTravelDetailItem> subList, ArrayList<OrderTravelDataItem> touristItems, OrderDetailEntity orderDetailEntity, int peopleSize) {
        // Same lazy attach as goodsAdapter, on the tourists list.
        if (touristsAdapter == null) {
            touristsAdapter = new OrderTravelDetaiAdapter();
            recycler_tourists_info.setAdapter(touristsAdapter);
        }
        if (orderTouristsDialog == null) {
            orderTouristsDialog = new OrderTouristDialog(this, touristItems);
        }

        // The visit date row is chosen in order. It is hidden while the order is in state 3; for
        // goodsBelong "0" it is always shown, either as the grey selectable 请选择 placeholder with
        // an arrow or as the chosen time; otherwise it shows the travel date read-only, or hides
        // when there is none.
        if ("3".equals(orderDetailEntity.getOrderState())){//待支付
            rl_personal_date.setVisibility(View.GONE);
        }else if ("0".equals(orderDetailEntity.getGoodsBelong())){
            rl_personal_date.setVisibility(View.VISIBLE);
            if (Tools.isNull(orderDetailEntity.getTime())) {
                tvPersonalDate.setText("请选择");
                tvPersonalDate.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color999));
                iv_personal_date.setVisibility(View.VISIBLE);
            } else {
                tvPersonalDate.setText(orderDetailEntity.getTime());
                tvPersonalDate.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
                iv_personal_date.setVisibility(View.GONE);
            }
        }else {
            if (Tools.isNull(orderDetailEntity.getTravelDate())){
                rl_personal_date.setVisibility(View.GONE);
            }else {
                rl_personal_date.setVisibility(View.VISIBLE);
                tvPersonalDate.setText(orderDetailEntity.getTravelDate());
                tvPersonalDate.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
                iv_personal_date.setVisibility(View.GONE);
            }
        }

        // The row that opens the tourist dialog appears only when more than one person is on the
        // order; for example, a peopleSize of 2 shows it and a peopleSize of 1 hides it.
        if (peopleSize > 1) {
            rl_personal_more.setVisibility(View.VISIBLE);
        } else {
            rl_personal_more.setVisibility(View.GONE);
        }

        touristsAdapter.setNewData(subList);
    }

    //设置总价
    @Override
    public void setOrderTotalMoney(String ordeRealMoney) {
        // Like the unit price, the total is shown as a whole part plus an optional fraction view,
        // but here the fraction view is also hidden when there is no dot. For example "99.9" shows
        // "99" and ".9", and "100" shows "100" with the fraction hidden.
        tvTotalPrice.setText(ClearMoreZeroUtil.subZeroAndDot(ordeRealMoney));

        String[] zi = ClearMoreZeroUtil.subZeroAndDot(ordeRealMoney).split("\\.");

        if (zi.length > 1) {
            tvTotalPrice.setText(zi[0]);
            tvTotalDecimalPrice.setText(".".concat(zi[1]));
            tvTotalDecimalPrice.setVisibility(View.VISIBLE);
        } else {
            tvTotalPrice.setText(zi[0]);
            tvTotalDecimalPrice.setVisibility(View.GONE);
        }

    }

    @Override
    public Context getContext() {
        return null;
    }

    //设置订单状态
    @Override
    public void setPayState(String orderStateText, String orderStateLabel, OrderDetailEntity orderDetailEntity) {
        // Sets up the header, refund panel and bottom buttons for the order state. A non-empty
        // fail reason takes priority over every orderState code. Every branch sets the visibility
        // of tvApplyRefund, llRefund and ll_order_bottom, so a reload that moves the order to
        // another state leaves none of them in an old setting.
        tvOrderState.setText(orderStateText);
        tvOrderStateLable.setText(orderStateLabel);
        // The arrow drawable is loaded once per call. setCompoundDrawables draws a drawable only
        // within the bounds already set on it, which is why each branch that shows the arrow sets
        // its bounds first.
        Drawable progressActive = getResources().getDrawable(R.mipmap.ic_order_title_right_arrow);

        String refuseReason = orderDetailEntity.getFailReason();
        // A rejected refund shows the fail reason in the refund panel, hides the apply button, and
        // offers only the bottom button.
        if (!TextUtils.isEmpty(refuseReason)) {
            if (Tools.isNull(orderStateLabel)) {
                tvOrderStateLable.setVisibility(View.GONE);
            } else {
                tvOrderStateLable.setVisibility(View.VISIBLE);
            }
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_yellow);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_wait_service);

            progressActive.setBounds(0, 0, progressActive.getMinimumWidth(), progressActive.getMinimumHeight());
            tvOrderState.setCompoundDrawables(null, null, progressActive, null);

            tvApplyRefund.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            tvRefundTitle.setText("退款审核未通过");
            tvRefundContent.setText(refuseReason);
            ll_order_bottom.setVisibility(View.VISIBLE);
            tvOrderCommonLeft.setVisibility(View.GONE);
            tvOrderCommonRight.setVisibility(View.GONE);
            tv_order_bottom.setVisibility(View.VISIBLE);
            tv_order_bottom.setText("查看景区位置");
            tv_order_bottom.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_order_bottom.setBackgroundResource(R.drawable.shape_26_15);

        } else if ("1".equals(orderDetailEntity.getOrderState())) {//已退款
            tvOrderStateLable.setVisibility(View.GONE);
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_yellow);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_wait_service);

            // Branches without the arrow still clear it explicitly, because an earlier call may
            // have set it on the same TextView.
            tvOrderState.setCompoundDrawables(null, null, null, null);

            tvApplyRefund.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            if (Tools.isNull(orderDetailEntity.getRefundMoney())){
                tvRefundTitle.setText("已办理退款");
            }else {
                tvRefundTitle.setText("已办理退款"+"¥"+orderDetailEntity.getRefundMoney());
            }
            tvRefundContent.setText("退款已按原支付路径返回，预计1-3个工作日，请查收");
            ll_order_bottom.setVisibility(View.GONE);

        } else if ("2".equals(orderDetailEntity.getOrderState())) {//已过期
            if (Tools.isNull(orderStateLabel)) {
                tvOrderStateLable.setVisibility(View.GONE);
            } else {
                tvOrderStateLable.setVisibility(View.VISIBLE);
            }
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_grey);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_guoqi);

            progressActive.setBounds(0, 0, progressActive.getMinimumWidth(), progressActive.getMinimumHeight());
            tvOrderState.setCompoundDrawables(null, null, progressActive, null);

            tvApplyRefund.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            ll_order_bottom.setVisibility(View.VISIBLE);
            tvOrderCommonLeft.setVisibility(View.GONE);
            tvOrderCommonRight.setVisibility(View.GONE);
            tv_order_bottom.setVisibility(View.VISIBLE);
            tv_order_bottom.setText("查看景区位置");
            tv_order_bottom.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_order_bottom.setBackgroundResource(R.drawable.shape_26_15);

        } else if ("3".equals(orderDetailEntity.getOrderState())) {//待支付
            if (Tools.isNull(orderStateLabel)) {
                tvOrderStateLable.setVisibility(View.GONE);
            } else {
                tvOrderStateLable.setVisibility(View.VISIBLE);
            }
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_yellow);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_un_pay);

            tvOrderState.setCompoundDrawables(null, null, null, null);

            tvApplyRefund.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            ll_order_bottom.setVisibility(View.VISIBLE);
            tvOrderCommonLeft.setVisibility(View.VISIBLE);
            tvOrderCommonRight.setVisibility(View.VISIBLE);
            tv_order_bottom.setVisibility(View.GONE);
        } else if ("4".equals(orderDetailEntity.getOrderState())||"5".equals(orderDetailEntity.getOrderState())) {
            if (Tools.isNull(orderStateLabel)) {
                tvOrderStateLable.setVisibility(View.GONE);
            } else {
                tvOrderStateLable.setVisibility(View.VISIBLE);
            }
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_yellow);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_wait_service);

            progressActive.setBounds(0, 0, progressActive.getMinimumWidth(), progressActive.getMinimumHeight());
            tvOrderState.setCompoundDrawables(null, null, progressActive, null);

            if ("true".equals(orderDetailEntity.getIsRefund())){
                tvApplyRefund.setVisibility(View.VISIBLE);
            }else {
                tvApplyRefund.setVisibility(View.GONE);
            }
            llRefund.setVisibility(View.GONE);
            ll_order_bottom.setVisibility(View.VISIBLE);
            tvOrderCommonLeft.setVisibility(View.GONE);
            tvOrderCommonRight.setVisibility(View.GONE);
            tv_order_bottom.setVisibility(View.VISIBLE);
            tv_order_bottom.setText("查看景区位置");
            tv_order_bottom.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_order_bottom.setBackgroundResource(R.drawable.shape_26_15);
        } else if ("11".equals(orderDetailEntity.getOrderState())) { //退款中
            if (Tools.isNull(orderStateLabel)) {
                tvOrderStateLable.setVisibility(View.GONE);
            } else {
                tvOrderStateLable.setVisibility(View.VISIBLE);
            }
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_yellow);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_un_pay);
            tvOrderState.setCompoundDrawables(null, null, null, null);
            tvApplyRefund.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            tvRefundTitle.setText("退款审核中："+orderDetailEntity.getApplyReason());
            tvRefundContent.setText("提交退款申请后工作人员可能会与您联系，请耐心等待并保持电话畅通。若有疑问请咨询管家。");
            ll_order_bottom.setVisibility(View.VISIBLE);
            tvOrderCommonLeft.setVisibility(View.GONE);
            tvOrderCommonRight.setVisibility(View.GONE);
            tv_order_bottom.setVisibility(View.VISIBLE);
            tv_order_bottom.setText("取消退款");
            tv_order_bottom.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_order_bottom.setBackgroundResource(R.drawable.shape_26_15);
        }else {//已完成、正常
            if (Tools.isNull(orderStateLabel)) {
                tvOrderStateLable.setVisibility(View.GONE);
            } else {
                tvOrderStateLable.setVisibility(View.VISIBLE);
            }
            llHeader.setBackgroundResource(R.drawable.shape_order_detail_state_yellow);
            ivOrderStateImg.setBackgroundResource(R.mipmap.ic_order_ok);

            progressActive.setBounds(0, 0, progressActive.getMinimumWidth(), progressActive.getMinimumHeight());
            tvOrderState.setCompoundDrawables(null, null, progressActive, null);

            tvApplyRefund.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            ll_order_bottom.setVisibility(View.VISIBLE);
            tvOrderCommonLeft.setVisibility(View.GONE);
            tvOrderCommonRight.setVisibility(View.GONE);
            tv_order_bottom.setVisibility(View.VISIBLE);
            tv_order_bottom.setText("查看景区位置");
            tv_order_bottom.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_order_bottom.setBackgroundResource(R.drawable.shape_26_15);
        }

        // The contact-shop row depends on the same goodsBelong "0" flag that picks the pricing
        // rules in setPublicOrderDetail and the date row in setTouristInfos.
        if ("0".equals(orderDetailEntity.getGoodsBelong())){
            reConsultShop.setVisibility(View.VISIBLE);
        }else {
            reConsultShop.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the consume-code page shown now: reset to 0 by showConsumeCode, updated in
     * onPageSelected, and read by the arrow clicks.
     */
    private int indexVp = 0;

    //选择时间
    private OrderTimePickerDialog timePickerDialog;
    @Override
    public void showTimePicker(String[] time) {
        // The picker is built once, with the time array from the first call and the argument 1;
        // later calls reuse it without passing in the new array. Its listener hands the chosen
        // date and time to presenter.subcribeOrderConsume.
        if (timePickerDialog == null) {
            timePickerDialog = new OrderTimePickerDialog(time, 1);
            timePickerDialog.setListener(new OrderTimePickerDialog.OnTimePickerSelectListener() {
                @Override
                public void onSubmit(String date, String time) {
                    presenter.subcribeOrderConsume(date, time);
                }
            });
        }
        timePickerDialog.show(getSupportFragmentManager(), "time");
    }

    //消费码
    private OrderTravelCodeAdapter codeVpAdapter;
    @Override
    public void showConsumeCode(ArrayList<OrderTravelCodeItem> codes) {
        // On the first call the adapter is created over codes, the pager keeps up to three pages
        // on each side alive, and pageChangeListener is added once. Later calls re-attach the same
        // adapter and notify it instead of adding a second listener.
        if (this.codeVpAdapter==null) {
            this.codeVpAdapter = new OrderTravelCodeAdapter(codes, this);
            vp_code.setAdapter(codeVpAdapter);
            vp_code.setOffscreenPageLimit(3);
            vp_code.addOnPageChangeListener(pageChangeListener);
        }else {
            vp_code.setAdapter(codeVpAdapter);
            this.codeVpAdapter.notifyDataSetChanged();
        }
        // With two or more codes, one dot is built per code: the first is 12dp wide and the rest
        // 4dp, all 4dp tall with a 4dp right gap. For example three codes give widths 12, 4, 4.
        // removeAllViews keeps a repeat call from adding a second set.
        if (codes.size() > 1) {
            reConsumeCode.setVisibility(View.VISIBLE);
            ll_code_dots.setVisibility(View.VISIBLE);
            ll_code_dots.removeAllViews();
            for (int i = 0; i < codes.size(); i++) {
                ImageView view = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.width = ScreenUtil.dip2px(this, 12);
                    view.setBackgroundResource(R.drawable.select_dot);
                } else {
                    layoutParams.width = ScreenUtil.dip2px(this, 4);
                    view.setBackgroundResource(R.drawable.unselect_dot);
                }
                layoutParams.height = ScreenUtil.dip2px(this, 4);
                layoutParams.setMargins(0, 0, ScreenUtil.dip2px(this, 4), 0);
                view.setLayoutParams(layoutParams);
                ll_code_dots.addView(view);
            }
        } else {
            // One code shows the section with no dots; no codes hide the whole section.
            if (codes.size()==1){
                reConsumeCode.setVisibility(View.VISIBLE);
            }else {
                reConsumeCode.setVisibility(View.GONE);
            }
            ll_code_dots.setVisibility(View.GONE);
        }

        // Display starts on page 0, so only the right arrow can apply, and only when there is a
        // next page.
        if (codes !=null&&codes.size()>1){
            order_left_arrow.setVisibility(View.GONE);
            order_right_arrow.setVisibility(View.VISIBLE);
        }else {
            order_left_arrow.setVisibility(View.GONE);
            order_right_arrow.setVisibility(View.GONE);
        }

        // onPageSelected does not run for the starting page, so the index is reset here to match
        // the first dot and the arrow setup above.
        indexVp=0;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void orderFinish() {
        // Lets the presenter close the screen once an order action is done.
        finish();
    }

    @Override
    public void initDefaultDetail() {
        // Makes the order detail container visible when the presenter asks for the default detail
        // view.
        fl_order_travel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefundBtn() {
        // Showing or hiding the apply-refund link always hides the refund panel as well, so the
        // two never appear together through these calls.
        tvApplyRefund.setVisibility(View.VISIBLE);
        llRefund.setVisibility(View.GONE);
    }

    @Override
    public void hiddenRefundBtn() {
        tvApplyRefund.setVisibility(View.GONE);
        llRefund.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 reloads only when the result is 200, while 189 reloads on any result.
        // Both set result 200 on mContext and refetch the order, which runs the setters again on
        // the existing views and adapters.
        if (requestCode==188&&resultCode==200){
            mContext.setResult(200);
            presenter.getOrderDetail();
        }

        if (requestCode==189){
            mContext.setResult(200);
            presenter.getOrderDetail();
        }
    }

    /**
     * Keeps the dots, indexVp and the arrows in step with the pager. It is attached only after
     * codeVpAdapter exists, so the getCount calls below always have an adapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The selected dot is widened to 12dp and the rest narrowed to 4dp by changing their
            // existing layout params in place, matching the sizes built in showConsumeCode.
            for (int i = 0; i < ll_code_dots.getChildCount(); i++) {
                View dot = ll_code_dots.getChildAt(i);
                if (position == i) {
                    dot.getLayoutParams().width = ScreenUtil.dip2px(mContext, 12);
                    dot.getLayoutParams().height = ScreenUtil.dip2px(mContext, 4);
                    dot.setBackgroundResource(R.drawable.select_dot);
                } else {
                    dot.getLayoutParams().width = ScreenUtil.dip2px(mContext, 4);
                    dot.getLayoutParams().height = ScreenUtil.dip2px(mContext, 4);
                    dot.setBackgroundResource(R.drawable.unselect_dot);
                }
            }
            indexVp = position;

            // Arrows hide at the ends. With three codes, page 0 shows only the right arrow, page 1
            // shows both, and page 2 shows only the left; a single code hides both.
            if (codeVpAdapter.getCount()>1) {
                if (position != 0) {
                    order_left_arrow.setVisibility(View.VISIBLE);
                } else {
                    order_left_arrow.setVisibility(View.GONE);
                }

                if (position == codeVpAdapter.getCount() - 1) {
                    order_right_arrow.setVisibility(View.GONE);
                } else {
                    order_right_arrow.setVisibility(View.VISIBLE);
                }
            }else {
                order_left_arrow.setVisibility(View.GONE);
                order_right_arrow.setVisibility(View.GONE);
            }
            KLog.i(position +"--"+ codeVpAdapter.getCount());
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
