/*
 * Shows the details of a car-service order and acts as the view for OrderValidateCarPresenter.
 * onCreate builds the presenter, and initViews wires the click listeners and hands the launching
 * Intent to the presenter. The presenter then fills the screen through the OrderValidateCarView
 * callbacks: initDefaultDetail, setPublicOrderDetail, and the setters for the buttons, title and
 * refund views. The driver and coin blocks come from ViewStubs that are inflated once and cached
 * in fields. Every click goes through one onClick switch to a presenter action or to a dialog that
 * is created on first use and then reused.
 */
package com.renvalia.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.mvp.presenter.OrderValidateCarPresenter;
import com.renvalia.mvp.view.OrderValidateCarView;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.RefundFaildInfoDialog;
import com.renvalia.publics.RefundInfoDialog;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.shop.OrdeValidateRefundDialog;
import com.renvalia.shop.OrderFetchCarDialog;
import com.renvalia.shop.adapter.OrderDetailGoodsAdapter;
import com.renvalia.shop.entity.OrderDetailGoodsItem;

import java.util.ArrayList;

/**
 * Every section starts hidden in initDefaultDetail, and only the presenter's later setter calls
 * make sections visible. That means the visible layout depends on which callbacks ran for the
 * current order.
 */
public class OrderValidateCarActivity extends BaseActivity implements View.OnClickListener, OrderValidateCarView {
    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;

    /**
     * Layout params of the two bottom buttons, captured at the end of initViews.
     * setOrderDetailBtnLeft changes their width and weight in place and then reapplies them.
     */
    private LinearLayout.LayoutParams leftParams;
    private LinearLayout.LayoutParams rightParams;

    /**
     * Layout params of orderAddressLl, captured in initViews. setPublicOrderDetail changes only
     * the top margin, and its sign depends on the order state.
     */
    private LinearLayout.LayoutParams params; //地址模板params
    @BindView(R.id.iv_shadow_up)
    ImageView iv_shadow_up;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.recycler_goods_info)
    RecyclerView recycler_goods_info;
    /**
     * Created on the first setGoodsInfos call and attached to recycler_goods_info, then reused so
     * later calls only swap the data.
     */
    private OrderDetailGoodsAdapter goodsAdapter;

    @BindView(R.id.ll_goods_detail)
    LinearLayout ll_goods_detail;

    @BindView(R.id.iv_order_state_img)
    ImageView iv_order_state_img;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_state_lable)
    TextView tv_order_state_lable;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.tv_refund_title)
    TextView tv_refund_title;
    @BindView(R.id.tv_refund_content)
    TextView tv_refund_content;


    @BindView(R.id.order_code_ll)
    LinearLayout order_code_ll;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;

    @BindView(R.id.re_goods_detail_info)
    RelativeLayout re_goods_detail_info;
    @BindView(R.id.re_order_detail_info)
    RelativeLayout re_order_detail_info;

    @BindView(R.id.iv_goods_img)
    RoundCornerImageView iv_goods_img;   //商品图

    @BindView(R.id.order_car)
    TextView orderCarTv;
    @BindView(R.id.order_phone)
    TextView orderPhoneTv;
    @BindView(R.id.order_appointment_time)
    TextView orderAppointmentTimeTv;
    @BindView(R.id.order_fetch_car_address)
    TextView orderFetchCarAddressTv;
    @BindView(R.id.order_still_car_address)
    TextView orderStillCarAddressTv;

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name; //商品名称
    @BindView(R.id.tv_goods_count)
    TextView tv_goods_count; //商品名称+x数量
    @BindView(R.id.tv_goods_vip_price)
    TextView tv_goods_vip_price;
    @BindView(R.id.tv_goods_decimal_price)
    TextView tv_goods_decimal_price;

    @BindView(R.id.re_renvalia_coin)
    RelativeLayout re_renvalia_coin;
    @BindView(R.id.view_stub_renvalia_coin)
    ViewStub view_stub_renvalia_coin;

    @BindView(R.id.tv_pay_style)
    TextView tv_pay_style;  //支付方式

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_decimal_price)
    TextView tv_total_decimal_price;


    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;

    @BindView(R.id.tv_apply_refund)
    TextView tv_apply_refund;//申请退单

    @BindView(R.id.tv_order_common_left)
    TextView tv_order_common_left;//左侧按钮
    @BindView(R.id.tv_order_common_right)
    TextView tv_order_common_right;//右侧按钮

    @BindView(R.id.re_driver)
    RelativeLayout re_driver; //司机信息
    @BindView(R.id.view_stub_driver)
    ViewStub view_stub_driver;

    /**
     * These three fields stay null until setPublicOrderDetail inflates view_stub_driver for states
     * 1 to 3. A null view_driver is the marker that the stub has not been inflated yet, and a
     * ViewStub can be inflated only once.
     */
    private TextView order_driver_name;
    private RelativeLayout order_driver_phone;
    private View view_driver;


    /**
     * Filled from view_stub_renvalia_coin on the first setRenvaliaCoin call. A null
     * view_renvalia_coin means the stub is still uninflated.
     */
    private View view_renvalia_coin;
    private TextView tv_renvalia_coin_lable;
    private TextView tv_renvalia_coin_content;

    @BindView(R.id.order_address)
    LinearLayout orderAddressLl;

    private OrdeValidateRefundDialog ordeValidateRefundDialog;
    private OrderFetchCarDialog orderFetchCarDialog;
    private RefundInfoDialog refundInfoDialog;
    private RefundFaildInfoDialog refundFaildInfoDialog;

    private OrderValidateCarPresenter presenter;
    /**
     * Stored by setPublicOrderDetail. The driver phone click reads it. That listener exists only
     * after the same call has already stored this field.
     */
    private OrderDetailEntity detailEntity; //订单详情实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_validate_car);
        // The presenter must exist before initViews runs, because initViews passes it the
        // launching Intent.
        presenter=new OrderValidateCarPresenter(this,this);
        initState();
        initViews();
    }

    private void initViews() {
        // With nested scrolling turned off, the outer NestedScrollView scrolls the goods list
        // together with the rest of the page instead of the list scrolling on its own.
        recycler_goods_info.setFocusableInTouchMode(false);
        recycler_goods_info.requestFocus();
        recycler_goods_info.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_goods_info.setNestedScrollingEnabled(false);

        common_title_txt.setText("订单详情");
        common_title_back.setOnClickListener(this);


        tv_order_common_left.setOnClickListener(this);
        tv_order_common_right.setOnClickListener(this);
        ll_goods_detail.setOnClickListener(this);

        tv_apply_refund.setOnClickListener(this);

        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top shadow shows only once the page is scrolled away from the top. A scrollY
                // of 0 hides it, and 1 or more shows it.
                if (scroll_view.getScrollY() <= 0) {
                    iv_shadow_up.setVisibility(View.GONE);
                } else {
                    iv_shadow_up.setVisibility(View.VISIBLE);
                }
            }
        });


        // The presenter reads the order data from the Intent, and this drives the view callbacks
        // that fill the screen. setPublicOrderDetail and setOrderDetailBtnLeft use the params
        // captured on the lines below.
        presenter.getIntent(getIntent());
        params = (LinearLayout.LayoutParams) orderAddressLl.getLayoutParams();
        leftParams= (LinearLayout.LayoutParams) tv_order_common_left.getLayoutParams();
        rightParams=(LinearLayout.LayoutParams)tv_order_common_right.getLayoutParams();
    }


    /**
     * Routes every registered click. ll_header is registered here only when setOrderDetailTitle
     * receives type 1 or 2. order_driver_phone is registered only after the driver stub is
     * inflated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;

            case R.id.ll_goods_detail:
               presenter.goGoodsDetail();
                break;

            case R.id.ll_header:
               presenter.goOrderTrack();
                break;

            case R.id.ll_logistics:
                presenter.goOrderTraces();
                break;

            //申请退单的接口
            case R.id.tv_apply_refund:
                showOrderApplyRefundDialog();
                break;

            case R.id.tv_order_common_left:
                // The presenter decides what to do from the button's trimmed label. So the text
                // passed to setOrderDetailBtnLeft or setOrderDetailBtnRight doubles as the action
                // key.
                presenter.onOrderBtnSubmit(tv_order_common_left.getText().toString().trim());
                break;

            case R.id.tv_order_common_right:
                presenter.onOrderBtnSubmit(tv_order_common_right.getText().toString().trim());
                break;

            case R.id.order_driver_phone: //拨打司机电话
                // detailEntity is non-null here, because the phone view's listener is attached
                // inside setPublicOrderDetail after detailEntity has been assigned.
                presenter.dialShopPhone(detailEntity.getSocialAgentMobile());
                break;

            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Resets the screen to its bare state by hiding both buttons, the header, the goods, order,
     * driver, code, coin and refund sections, and the refund button. Later setters then reveal
     * only what the current order needs.
     */
    @Override
    public void initDefaultDetail() {
        tv_order_common_left.setVisibility(View.GONE);
        tv_order_common_right.setVisibility(View.GONE);
        ll_header.setVisibility(View.GONE);//头布局订单状态
        // setTextSize with a single float uses scaled-pixel units, so the total price is 24sp.
        tv_total_price.setTextSize(24.0f);
        re_goods_detail_info.setVisibility(View.GONE);//商品详情部分
        re_order_detail_info.setVisibility(View.GONE);//汽车详情部分
        re_driver.setVisibility(View.GONE);
        order_code_ll.setVisibility(View.GONE);
        re_renvalia_coin.setVisibility(View.GONE);
        tv_apply_refund.setVisibility(View.GONE);
        ll_refund.setVisibility(View.GONE);


        // Loads the font from the app assets on every call and applies it only to the confirm-code
        // text.
        Typeface mtypeFace = Typeface.createFromAsset(getResources().getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        orderCodeTv.setTypeface(mtypeFace);
    }

    /**
     * Order states are compared as strings. States "1", "2" and "3" share the driver block and the
     * negative address margin. "2" additionally opens the fetch-car dialog, and "3" additionally
     * shows the confirm code.
     */
    @Override
    public void setPublicOrderDetail(OrderDetailEntity orderDetailEntity, String goodsPrice) {
        re_goods_detail_info.setVisibility(View.VISIBLE);//商品详情部分
        re_order_detail_info.setVisibility(View.VISIBLE);//汽车详情部分
        orderAddressLl.setVisibility(View.VISIBLE); //服务地点
        this.detailEntity = orderDetailEntity;
        if ("1".equals(orderDetailEntity.getSocialOrderState()) || "2".equals(orderDetailEntity.getSocialOrderState()) || "3".equals(orderDetailEntity.getSocialOrderState())) {
            // In states 1 to 3 a negative top margin of 9dp pulls the address block up over the
            // view above it. Every other state gets a positive 6dp gap instead.
            params.setMargins(0, -Tools.dp2px(mContext, 9.0), 0, 0);
            orderAddressLl.setLayoutParams(params);
        } else {
            params.setMargins(0, Tools.dp2px(mContext, 6.0), 0, 0);
            orderAddressLl.setLayoutParams(params);
        }
        if ("1".equals(orderDetailEntity.getSocialOrderState()) || "2".equals(orderDetailEntity.getSocialOrderState())|| "3".equals(orderDetailEntity.getSocialOrderState())) {
            re_driver.setVisibility(View.VISIBLE);
            // Inflates the driver stub only on the first call. Later calls reuse the cached views
            // and only update the driver name.
            if (view_driver == null) {
                view_driver = view_stub_driver.inflate();
                order_driver_name = (TextView) view_driver.findViewById(R.id.order_driver_name);
                order_driver_phone = (RelativeLayout) view_driver.findViewById(R.id.order_driver_phone);
                order_driver_phone.setOnClickListener(this);
            }
            //显示服务信息
            order_driver_name.setText(orderDetailEntity.getSocialAgentName());
        } else {
            re_driver.setVisibility(View.GONE);
        }
        // Runs on every detail update in state "2", so each refresh in that state shows the
        // fetch-car dialog again.
        if("2".equals(orderDetailEntity.getSocialOrderState())){
            showOrderFetchCarDialog(orderDetailEntity.getSocialAgentName());//接车单
        }


        if("3".equals(orderDetailEntity.getSocialOrderState())){ //还车单显示还车码区域
            order_code_ll.setVisibility(View.VISIBLE);

            orderCodeTv.setText(orderDetailEntity.getConfirmCode());
        }else{
            order_code_ll.setVisibility(View.GONE);
        }

        orderCarTv.setText(orderDetailEntity.getCarNumber());
        orderPhoneTv.setText(orderDetailEntity.getTelephone());
        orderAppointmentTimeTv.setText(orderDetailEntity.getFetchCarDate());
        orderFetchCarAddressTv.setText(orderDetailEntity.getFetchCarAddress());
        orderStillCarAddressTv.setText(orderDetailEntity.getStillCarAddress());


          //显示商品图
        GlideUtils.load(mContext,orderDetailEntity.getGoodsImage(),iv_goods_img);

        //订单商品详情部分
        tv_goods_name.setText(orderDetailEntity.getGoodsCommonName());
        // Joins the goods name and quantity. For example, a name "Wash" with quantity 2 shows
        // "Wash x2".
        tv_goods_count.setText(orderDetailEntity.getGoodsName() + " x" + orderDetailEntity.getGoodsNum());


        //商品的价格
        String twoDecimalPrice = Tools.getTwoDecimal(goodsPrice);
        // The dot is escaped because split takes a regex. If the formatted price is "128.50", the
        // large text shows "128" and the small text shows ".50". A string with no dot shows only
        // the whole part and hides the decimal view.
        String[] priceParts = twoDecimalPrice.split("\\.");
        if (priceParts.length > 1) {
            tv_goods_vip_price.setText(priceParts[0]);
            tv_goods_decimal_price.setText("." + priceParts[1]);
            tv_goods_decimal_price.setVisibility(View.VISIBLE);
        } else {
            tv_goods_vip_price.setText(priceParts[0]);
            tv_goods_decimal_price.setVisibility(View.GONE);
        }


        //订单信息部分
        tv_order_number.setText(orderDetailEntity.getOrderSn());
        tv_order_time.setText(orderDetailEntity.getAddTime());

    }

    /**
     * Creates and attaches the adapter only once. Every call after that replaces the whole list
     * through setNewData.
     */
    @Override
    public void setGoodsInfos(ArrayList<OrderDetailGoodsItem> goodsItems) {
        if (goodsAdapter == null) {
            goodsAdapter = new OrderDetailGoodsAdapter();
            recycler_goods_info.setAdapter(goodsAdapter);
        }
        goodsAdapter.setNewData(goodsItems);
    }

    @Override
    public void setPayState(String paystate) {
        tv_pay_style.setText(paystate);
    }

    /**
     * Splits the total as given, with no rounding here. For example, "99.9" shows "99" and ".9",
     * and "100" shows "100" with the decimal view hidden.
     */
    @Override
    public void setOrderTotalMoney(String element) {
        String[] split = element.split("\\.");
        if (split.length > 1) {
            tv_total_price.setText(split[0]);
            tv_total_decimal_price.setText("." + split[1]);
            tv_total_decimal_price.setVisibility(View.VISIBLE);
        } else {
            tv_total_price.setText(split[0]);
            tv_total_decimal_price.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOrderDetailBtnLeft(String text, int color, int backgroundResId, int type) {
         tv_order_common_left.setVisibility(View.VISIBLE);
         tv_order_common_left.setText(text);
        if (type == 0) { //包涵text的
            // WRAP_CONTENT sizes the left button to its text. Any other
            // type sets width 0 with weight 1, so it splits the row evenly with the right button.
            leftParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else { //此订单的两个按钮的weight各占百分之五十
            leftParams.width = 0;
            leftParams.weight = 1;
        }
        // The right button always gets weight 1. It fills whatever width the left button leaves,
        // or half the row when the left button also has weight 1.
        rightParams.weight=1;
        tv_order_common_right.setLayoutParams(rightParams);
        tv_order_common_left.setLayoutParams(leftParams);
        // color is a color resource id, not an ARGB value, so it is resolved through
        // ContextCompat.getColor.
        tv_order_common_left.setTextColor(ContextCompat.getColor(this, color));
        tv_order_common_left.setBackgroundResource(backgroundResId);
    }

    @Override
    public void setOrderDetailBtnRight(String text, int color, int backgroundResId) {
        tv_order_common_right.setVisibility(View.VISIBLE);
        tv_order_common_right.setText(text);
        // As with the left button, color is a resource id, and backgroundResId replaces the whole
        // background.
        tv_order_common_right.setTextColor(ContextCompat.getColor(this, color));
        tv_order_common_right.setBackgroundResource(backgroundResId);
    }

    /**
     * Inflates the coin stub only on the first call, then shows the section and its content. An
     * empty or null label hides the label view instead of showing blank text.
     */
    @Override
    public void setRenvaliaCoin(String lable, String content) {
        if (view_renvalia_coin == null) {
            view_renvalia_coin = view_stub_renvalia_coin.inflate();
            tv_renvalia_coin_lable = (TextView) view_renvalia_coin.findViewById(R.id.tv_renvalia_coin_lable);
            tv_renvalia_coin_content = (TextView) view_renvalia_coin.findViewById(R.id.tv_renvalia_coin_content);
        }
        re_renvalia_coin.setVisibility(View.VISIBLE);
        tv_renvalia_coin_content.setText(content);
        if (TextUtils.isEmpty(lable)) {
            tv_renvalia_coin_lable.setVisibility(View.GONE);
        } else {
            tv_renvalia_coin_lable.setVisibility(View.VISIBLE);
            tv_renvalia_coin_lable.setText(lable);
        }
    }

    @Override
    public void showRefundBtn() {
        tv_apply_refund.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenRefundBtn() {
        tv_apply_refund.setVisibility(View.GONE);
    }

    /**
     * state -1 shows the refund text with no icon and makes the title not clickable. Any other
     * state adds a question-mark icon. Tapping it opens the failure dialog for 0 and the
     * refund-progress dialog for 1, and does nothing for other values.
     */
    @Override
    public void setRefundView(String refundTitle, String refundMsg, final int state) {
        ll_refund.setVisibility(View.VISIBLE);
        tv_refund_title.setText(refundTitle);
        tv_refund_content.setText(refundMsg);
        if (state == -1) {
            tv_refund_title.setCompoundDrawables(null, null, null, null);
            tv_refund_title.setOnClickListener(null);
        } else { //显示问号图标
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_question_grey);
            // setCompoundDrawables draws the drawable at its current bounds. Without these bounds
            // the icon would have zero size and would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_refund_title.setCompoundDrawables(null, null, drawable, null);
            tv_refund_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state == 0) { //审核不通过
                        showRefundFaildInfoDialog();
                    } else if (state == 1) { //审核中流程显示退款流程
                        showRefundInfoDialog();
                    }
                }
            });
        }

    }

    /**
     * img -1 clears the status icon, and bg is a drawable resource id for the header background.
     * type 1 adds an arrow and type 2 adds a grey arrow, and both make the header open order
     * tracking through onClick. Any other type removes the arrow and the click.
     */
    @Override
    public void setOrderDetailTitle(String title, String label, int img, int bg, int type) {
         ll_header.setVisibility(View.VISIBLE); //头部显示出来
        tv_order_state.setText(title);
        if (!TextUtils.isEmpty(label)) {
            tv_order_state_lable.setVisibility(View.VISIBLE);
            tv_order_state_lable.setText(label);
        } else {
            tv_order_state_lable.setVisibility(View.GONE);
        }
        if (img == -1) {
            iv_order_state_img.setImageDrawable(null);
        } else {
            iv_order_state_img.setImageResource(img);
        }
        ll_header.setBackground(ContextCompat.getDrawable(this, bg));
        if (type == 1) { //右侧显示箭头图标
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_order_title_right_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_order_state.setCompoundDrawables(null, null, drawable, null);
            ll_header.setOnClickListener(this);
        } else if (type == 2) { //右侧显示灰色箭头图标
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_order_title_right_arrow_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_order_state.setCompoundDrawables(null, null, drawable, null);
            ll_header.setOnClickListener(this);
        } else {
            tv_order_state.setCompoundDrawables(null, null, null, null);
            ll_header.setOnClickListener(null);
        }
    }

    /**
     * Request 188 counts only when it comes back with result 200, while 187 and 189 count whatever
     * their result. Each counted case calls setResult(200) on mContext and makes the presenter
     * reload the order, which runs the view callbacks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 188 && resultCode == 200) {
            mContext.setResult(200);
            presenter.refreshOrderDetail();

        }

        if (requestCode == 189) {
            mContext.setResult(200);
            presenter.refreshOrderDetail();
        }

        if (requestCode == 187) {
            mContext.setResult(200);
            presenter.refreshOrderDetail();
        }

    }


    /**
     * The dialog is built once with the driver name from the first call. Later calls show the same
     * instance, so they keep that first name. Confirming it asks the presenter to confirm the car
     * fetch.
     */
    private void showOrderFetchCarDialog(String name) {
        if (orderFetchCarDialog == null) {
            orderFetchCarDialog = OrderFetchCarDialog.newInstance(name);
            orderFetchCarDialog.setListener(new OrderFetchCarDialog.Listener() {
                @Override
                public void onSubmit() {
                    presenter.sureFetchCar();
                }
            });
        }
        orderFetchCarDialog.show(getSupportFragmentManager(), "fetch");
    }

    /**
     * Built once and shown under the tag "refund". The text the user submits goes straight to
     * presenter.refundOrder.
     */
    private void showOrderApplyRefundDialog() {
        if (ordeValidateRefundDialog == null) {
            ordeValidateRefundDialog = new OrdeValidateRefundDialog();
            ordeValidateRefundDialog.setListener(new OrdeValidateRefundDialog.Listener() {
                @Override
                public void onSubmit(String content) {
                    presenter.refundOrder(content);
                }
            });
        }
        ordeValidateRefundDialog.show(getSupportFragmentManager(), "refund");
    }

    /**
     * Created on the first tap of the refund title while state is 1, then reused for later taps.
     */
    private void showRefundInfoDialog() {
        if (refundInfoDialog == null) {
            refundInfoDialog = new RefundInfoDialog(this);
        }
        refundInfoDialog.show();
    }

    /**
     * Created on the first tap of the refund title while state is 0, then reused for later taps.
     */
    private void showRefundFaildInfoDialog() {
        if (refundFaildInfoDialog == null) {
            refundFaildInfoDialog = new RefundFaildInfoDialog(this);
        }
        refundFaildInfoDialog.show();
    }
}
