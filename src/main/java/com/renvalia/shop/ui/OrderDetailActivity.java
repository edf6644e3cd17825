/*
 * Shows one shop order as the passive view of an MVP pair. onCreate builds an OrderDetailPresenter
 * and hands it the launch intent; the presenter then calls the view methods here to show or fill
 * each section: header, shop address, logistics, goods and prices, consume code, buttons, coin row
 * and refund row. initDefaultDetail hides the optional sections, and the other callbacks make the
 * needed ones visible again. The address, logistics and coin sections sit in ViewStubs that are
 * inflated on first use, so their child views stay null until then. Taps, dialog submissions and
 * results from child activities are passed back to the presenter.
 */
package com.renvalia.shop.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.renvalia.R;
import com.renvalia.entity.OrderDetailEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.mvp.presenter.OrderDetailPresenter;
import com.renvalia.mvp.view.OrderDetailView;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.DES;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RefundFaildInfoDialog;
import com.renvalia.publics.RefundInfoDialog;
import com.renvalia.publics.ScreenUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.shop.OrderApplyRefundDialog;
import com.renvalia.shop.OrderTimePickerDialog;
import com.renvalia.shop.adapter.OrderDetailGoodsAdapter;
import com.renvalia.shop.entity.OrderDetailGoodsItem;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Activity that renders order details for OrderDetailPresenter and forwards every user action to
 * it; it holds no order state of its own beyond cached views, params and lazily built dialogs.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderDetailView {

    @BindView(R.id.common_title_back)
    LinearLayout common_title_back;
    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_state_lable)
    TextView tv_order_state_lable;
    @BindView(R.id.iv_order_state_img)
    ImageView iv_order_state_img;
    /**
     * Root of the inflated logistics stub; null until showLogisticsView first runs, which is why
     * initDefaultDetail null-checks it.
     */
    private View view_logistics;
    private LinearLayout ll_logistics;
    private View view_line_logistics;
    private TextView tv_logistics;
    private TextView tv_logistics_date;
    /**
     * Root of the inflated address stub; null until showShopAddressView first runs, and its child
     * view fields below stay null until then too.
     */
    private View view_address;
    private TextView tv_logistics_name_and_phone;
    private TextView tv_logistics_name_address;
    private View view_shop_info_address_line;
    private TextView tv_shop_info_lable;
    private TextView tv_shop_info_lable_content;
    private LinearLayout ll_shop_info;
    private TextView tv_shop_name;
    private TextView tv_shop_address;
    private TextView tv_shop_navigation;
    private LinearLayout ll_shop_detail;
    @BindView(R.id.re_consult_housekeeper)
    RelativeLayout re_consult_housekeeper;
    @BindView(R.id.re_consult_shop)
    RelativeLayout re_consult_shop;
    @BindView(R.id.iv_goods_img)
    RoundCornerImageView iv_goods_img;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_vip_price)
    TextView tv_goods_vip_price;
    @BindView(R.id.tv_goods_decimal_price)
    TextView tv_goods_decimal_price;
    @BindView(R.id.tv_goods_count)
    TextView tv_goods_count;
    @BindView(R.id.re_goods_detail_info)
    RelativeLayout re_goods_detail_info;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_pay_style)
    TextView tv_pay_style;
    @BindView(R.id.re_order_detail_info)
    RelativeLayout re_order_detail_info;
    @BindView(R.id.tv_order_common_left)
    TextView tv_order_common_left;
    @BindView(R.id.tv_order_common_right)
    TextView tv_order_common_right;
    @BindView(R.id.ll_goods_detail)
    LinearLayout ll_goods_detail;

    @BindView(R.id.re_shop_info)
    RelativeLayout re_shop_info;
    @BindView(R.id.view_goods_shop_name_line)
    View view_goods_shop_name_line;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_decimal_price)
    TextView tv_total_decimal_price;

    @BindView(R.id.re_consume_code)
    RelativeLayout re_consume_code;
    @BindView(R.id.view_line_consume_code)
    View view_line_consume_code;
    @BindView(R.id.iv_consume_code)
    ImageView iv_consume_code;
    @BindView(R.id.tv_consume_code)
    TextView tv_consume_code;
    @BindView(R.id.iv_consume_code_state)
    ImageView iv_consume_code_state;
    /**
     * Layout params of re_goods_detail_info, captured once in initViews; setPublicOrderDetail
     * changes this same object's top margin and reassigns it.
     */
    private LinearLayout.LayoutParams params;
    @BindView(R.id.re_renvalia_coin)
    RelativeLayout re_renvalia_coin;
    /**
     * Root of the inflated coin stub; null until setRenvaliaCoin first runs.
     */
    private View view_renvalia_coin;
    private TextView tv_renvalia_coin_lable;
    private TextView tv_renvalia_coin_content;

    @BindView(R.id.iv_shadow_up)
    ImageView iv_shadow_up;
    @BindView(R.id.tv_goods_shop_name)
    TextView tv_goods_shop_name;
    /**
     * The car-check views come from the address stub, so they exist only after showShopAddressView
     * has inflated it.
     */
    private TextView tv_car_check_content;
    private LinearLayout ll_car_check;
    private View view_shop_info_car_check_line;

    private OrderDetailPresenter presenter;
    /**
     * Built on the first showTimePicker call and then reused, so the storeTimes array from later
     * calls is not passed to it.
     */
    private OrderTimePickerDialog timePickerDialog;//消费提货窗口
    private OrderDetailGoodsAdapter goodsAdapter;//订单的商品信息
    private OrderApplyRefundDialog orderApplyRefundDialog;

    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.tv_apply_refund)
    TextView tv_apply_refund;
    @BindView(R.id.tv_refund_title)
    TextView tv_refund_title;
    @BindView(R.id.tv_refund_content)
    TextView tv_refund_content;

    @BindView(R.id.view_stub_address)
    ViewStub view_stub_address;
    @BindView(R.id.view_stub_renvalia_coin)
    ViewStub view_stub_renvalia_coin;
    @BindView(R.id.view_stub_logistics)
    ViewStub view_stub_logistics;
    @BindView(R.id.recycler_goods_info)
    RecyclerView recycler_goods_info;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The presenter must exist before initViews, because initViews hands it the launch intent.
        presenter = new OrderDetailPresenter(this,this);
        initState();
        initViews();
    }

    private void initViews() {
        // The list cannot take focus in touch mode; the requestFocus call follows that setting.
        recycler_goods_info.setFocusableInTouchMode(false);
        recycler_goods_info.requestFocus();
        recycler_goods_info.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling and
        // the goods list moves with the rest of the page.
        recycler_goods_info.setNestedScrollingEnabled(false);

        common_title_txt.setText("订单详情");
        common_title_back.setOnClickListener(this);
        tv_order_common_left.setOnClickListener(this);
        tv_order_common_right.setOnClickListener(this);
        re_consult_housekeeper.setOnClickListener(this);
        re_consult_shop.setOnClickListener(this);
        ll_goods_detail.setOnClickListener(this);
        tv_apply_refund.setOnClickListener(this);

        // Shows the top shadow once the page has scrolled away from the top and hides it again at
        // scroll position 0.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollY2 = scroll_view.getScrollY();
                if(scrollY2<=0){
                    iv_shadow_up.setVisibility(View.GONE);
                }else {
                    iv_shadow_up.setVisibility(View.VISIBLE);
                }
            }
        });

        // Gives the launch intent to the presenter; the view methods below are the callbacks it
        // uses to fill the screen.
        presenter.getIntent(getIntent());

        // Long press copies the consume code with the display spaces removed, e.g. "123 456 789 "
        // becomes "123456789". It returns false, so the long click is not reported as consumed.
        tv_consume_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager systemService = (ClipboardManager)mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String replace = tv_consume_code.getText().toString().replace(" ", "");
                if (systemService != null) {
                    systemService.setPrimaryClip(ClipData.newPlainText("",replace));
                }
                MyToast.center("消费码 已复制到剪贴板");
                return false;
            }
        });

        // Read after setContentView has bound the views; setPublicOrderDetail relies on this field
        // being set.
        params = (LinearLayout.LayoutParams) re_goods_detail_info.getLayoutParams();
    }

    @Override
    public void onClick(View v) {
        // Several ids handled here only get this listener once their section is shown: ll_header,
        // ll_car_check, ll_logistics, ll_shop_detail, tv_shop_navigation and
        // tv_shop_info_lable_content. The rest are wired in initViews.
        switch (v.getId()) {
                case R.id.common_title_back:
                    onBackPressed();
                    break;
                case R.id.ll_header:
                    presenter.goOrderTrack();
                    break;
                case R.id.ll_car_check:
                    presenter.goCarCheckCompleteActivity();
                    break;
                case R.id.tv_apply_refund:
                    showOrderApplyRefundDialog();
                    break;
                case R.id.ll_logistics:
                    presenter.goOrderTraces();
                    break;
                case R.id.ll_shop_detail:
                    presenter.goShopDetail();
                    break;
                case R.id.tv_shop_navigation:
                    presenter.onShopNavigation();
                    break;
                case R.id.re_consult_housekeeper:
                    presenter.consultHouseKeeper();
                    break;
                case R.id.re_consult_shop:
                    presenter.dialShopPhone();
                    break;
                case R.id.tv_order_common_left:
                    // Both bottom buttons call the same presenter method, and they differ only by
                    // the trimmed label text set through setOrderDetailBtnLeft or
                    // setOrderDetailBtnRight.
                    presenter.onOrderBtnSubmit(tv_order_common_left.getText().toString().trim());
                    break;
                case R.id.tv_order_common_right:
                    presenter.onOrderBtnSubmit(tv_order_common_right.getText().toString().trim());
                    break;
                case R.id.ll_goods_detail:
                    presenter.goGoodsDetail();
                    break;
                case R.id.tv_shop_info_lable_content:
                    presenter.showTimePicker();
                    break;
                default:
                    break;
        }
    }

    /**
     * No loading indicator is shown; both loading callbacks do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toast(String message) {
        showToast(message);
    }

    /**
     * Puts the screen back to its base state with every optional section, both buttons and the
     * refund parts hidden. The stub roots are null-checked because they may not have been inflated
     * yet.
     */
    @Override
    public void initDefaultDetail() {
        re_shop_info.setVisibility(View.GONE);
        if(view_logistics!=null)view_logistics.setVisibility(View.GONE);
        if(view_address!=null){
            view_address.setVisibility(View.GONE);
        }
        tv_order_common_left.setVisibility(View.GONE);
        tv_order_common_right.setVisibility(View.GONE);
        ll_header.setVisibility(View.GONE);
        tv_goods_shop_name.setVisibility(View.GONE);
        view_goods_shop_name_line.setVisibility(View.GONE);
        // The total price goes back to 24 sp, the default unit of setTextSize(float).
        tv_total_price.setTextSize(24);
        re_consume_code.setVisibility(View.GONE);
        view_line_consume_code.setVisibility(View.GONE);
        re_goods_detail_info.setVisibility(View.GONE);
        re_order_detail_info.setVisibility(View.GONE);
        re_renvalia_coin.setVisibility(View.GONE);
        tv_apply_refund.setVisibility(View.GONE);
        ll_refund.setVisibility(View.GONE);
    }

    /**
     * Inflates the address stub only once, since a ViewStub can be inflated just one time, and
     * caches its children. It then fills the shop name, address and distance, plus the optional
     * info row and car-check row.
     */
    @Override
    public void showShopAddressView(OrderDetailEntity entity,String label,String content,int color,boolean canClick) {
        if(view_address==null){
            view_address = view_stub_address.inflate();
            ll_shop_detail = (LinearLayout) view_address.findViewById(R.id.ll_shop_detail);
            tv_shop_name = (TextView) view_address.findViewById(R.id.tv_shop_name);
            tv_shop_address = (TextView) view_address.findViewById(R.id.tv_shop_address);
            tv_shop_navigation = (TextView) view_address.findViewById(R.id.tv_shop_navigation);
            ll_shop_info = (LinearLayout) view_address.findViewById(R.id.ll_shop_info);
            tv_shop_info_lable = (TextView) view_address.findViewById(R.id.tv_shop_info_lable);
            tv_shop_info_lable_content = (TextView) view_address.findViewById(R.id.tv_shop_info_lable_content);
            view_shop_info_address_line = view_address.findViewById(R.id.view_shop_info_address_line);
            view_shop_info_car_check_line = view_address.findViewById(R.id.view_shop_info_car_check_line);
            ll_car_check = (LinearLayout) view_address.findViewById(R.id.ll_car_check);
            tv_car_check_content = (TextView) view_address.findViewById(R.id.tv_car_check_content);
        }

        re_shop_info.setVisibility(View.VISIBLE);
        view_address.setVisibility(View.VISIBLE);

        tv_shop_name.setText(entity.getStoreName());
        tv_shop_address.setText(entity.getStoreAddress());
        // The navigation text shows the store distance as formatted by Tools.changeDistance;
        // tapping it goes to presenter.onShopNavigation.
        tv_shop_navigation.setText(Tools.changeDistance(entity.getDistance()));
        tv_shop_navigation.setOnClickListener(this);
        ll_shop_detail.setOnClickListener(this);

        // The info row appears only when both label and content are non-empty. color is a color
        // resource id. canClick decides whether tapping the content opens the time picker through
        // presenter.showTimePicker.
        if(!TextUtils.isEmpty(label)&&!TextUtils.isEmpty(content)){
            view_shop_info_address_line.setVisibility(View.VISIBLE);
            ll_shop_info.setVisibility(View.VISIBLE);
            tv_shop_info_lable.setText(label);
            tv_shop_info_lable_content.setText(content);
            tv_shop_info_lable_content.setTextColor(ContextCompat.getColor(this,color));
            if(canClick){
                tv_shop_info_lable_content.setOnClickListener(this);
            }else {
                tv_shop_info_lable_content.setOnClickListener(null);
            }
        }else {
            view_shop_info_address_line.setVisibility(View.GONE);
            ll_shop_info.setVisibility(View.GONE);
        }

        // The car-check row is set only for goods type "14" with order state "3", "4" or "5". In
        // every other case this method leaves that row's visibility as it was.
        if("14".equals(entity.getGoodsType())){

            if("3".equals(entity.getOrderState())||"4".equals(entity.getOrderState())||"5".equals(entity.getOrderState())){
                view_shop_info_car_check_line.setVisibility(View.VISIBLE);
                ll_car_check.setVisibility(View.VISIBLE);
                ll_car_check.setOnClickListener(this);
                // "去补充 >" is shown when either the plate number or the front licence value is
                // missing according to Tools.isNull. "已完善 >" is shown only when both are present.
                if(Tools.isNull(entity.getSpecialCarnum())||Tools.isNull(entity.getLicenseFront())){
                    tv_car_check_content.setText("去补充 >");
                    tv_car_check_content.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color_26));
                }else {
                    tv_car_check_content.setText("已完善 >");
                    tv_car_check_content.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color333));
                }
            }
        }
    }

    /**
     * Inflates the logistics stub on first use and wires the row's click to
     * presenter.goOrderTraces once, at inflation. Each call then refreshes the trace row and the
     * recipient lines.
     */
    @Override
    public void showLogisticsView(OrderDetailEntity.Traces traces,OrderDetailEntity entity) {
        if(view_logistics==null){
            view_logistics = view_stub_logistics.inflate();
            ll_logistics = (LinearLayout) view_logistics.findViewById(R.id.ll_logistics);
            view_line_logistics = view_logistics.findViewById(R.id.view_line_logistics);
            tv_logistics = (TextView) view_logistics.findViewById(R.id.tv_logistics);
            tv_logistics_date = (TextView) view_logistics.findViewById(R.id.tv_logistics_date);
            tv_logistics_name_and_phone = (TextView) view_logistics.findViewById(R.id.tv_logistics_name_and_phone);
            tv_logistics_name_address = (TextView) view_logistics.findViewById(R.id.tv_logistics_name_address);

            ll_logistics.setOnClickListener(this);
        }

        re_shop_info.setVisibility(View.VISIBLE);
        view_logistics.setVisibility(View.VISIBLE);

        // With a trace, the row shows its station text and time with no copy icon. Without one,
        // the row falls back to the courier name and number, or is hidden.
        if(traces!=null) {
            ll_logistics.setVisibility(View.VISIBLE);
            view_line_logistics.setVisibility(View.VISIBLE);
            tv_logistics.setText(traces.getAcceptStation());
            tv_logistics_date.setText(traces.getAcceptTime());
            initCopyDrawableRight(tv_logistics_date,-1,"");
        }else {
            // The fallback row needs a non-empty logistic number and order state "7", "8", "9",
            // "11" or "12". It shows courier name and number with a copy icon that copies only the
            // number.
            if (!TextUtils.isEmpty(entity.getLogisticNum()) && entity != null && (entity.getOrderState().equals("7") || entity.getOrderState().equals("8") || entity.getOrderState().equals("9") || entity.getOrderState().equals("11") || entity.getOrderState().equals("12"))) {
                ll_logistics.setVisibility(View.VISIBLE);
                view_line_logistics.setVisibility(View.VISIBLE);
                tv_logistics.setText("物流信息");
                tv_logistics_date.setText(entity.getLogisticName()+"\t\t"+ entity.getLogisticNum());
                initCopyDrawableRight(tv_logistics_date,R.mipmap.ic_copy,entity.getLogisticNum());
            } else {
                // Clears any copy icon and click left by an earlier call before hiding the row.
                initCopyDrawableRight(tv_logistics_date,-1,"");
                ll_logistics.setVisibility(View.GONE);
                view_line_logistics.setVisibility(View.GONE);
            }

        }
        // Recipient name, phone and address are filled whether or not a trace exists.
        tv_logistics_name_and_phone.setText(entity.getName() + "\t\t\t" + entity.getMobile());
        tv_logistics_name_address.setText(entity.getAddress());
    }

    /**
     * Shows the goods and order info blocks and fills image, name, count, unit price, order number
     * and time.
     */
    @Override
    public void setPublicOrderDetail(OrderDetailEntity entity,String goodsPrice) {
        re_goods_detail_info.setVisibility(View.VISIBLE);
        re_order_detail_info.setVisibility(View.VISIBLE);

        GlideUtils.load(mContext,entity.getGoodsImage(),iv_goods_img);
        tv_goods_name.setText(entity.getGoodsCommonName());
        // Categories "2", "8" and "9" show only the count and a 6 dp top margin. Any other
        // category puts the goods name before the count and uses a -9 dp margin, which pulls the
        // block up.
        if ("2".equals(entity.getOrderCatagory()) || "8".equals(entity.getOrderCatagory()) || "9".equals(entity.getOrderCatagory())) {
            tv_goods_count.setText(" x" + entity.getGoodsNum());
            params.setMargins(0, Tools.dp2px(mContext,6), 0, 0);
            re_goods_detail_info.setLayoutParams(params);
        } else {
            tv_goods_count.setText(entity.getGoodsName() + " x" + entity.getGoodsNum());
            params.setMargins(0, - Tools.dp2px(mContext,9), 0, 0);
            re_goods_detail_info.setLayoutParams(params);
        }
        // The trimmed price is split on the dot into a large integer part and a smaller decimal
        // part. For "12.5" the texts are "12" and ".5"; for "12" the decimal view is hidden.
        String subZeroAndDot2 = ClearMoreZeroUtil.subZeroAndDot(goodsPrice);
        String[] split2 = subZeroAndDot2.split("\\.");
        if(split2.length>1){
            tv_goods_vip_price.setText(split2[0]);
            tv_goods_decimal_price.setText("." + split2[1]);
            tv_goods_decimal_price.setVisibility(View.VISIBLE);
        }else {
            tv_goods_vip_price.setText(split2[0]);
            tv_goods_decimal_price.setVisibility(View.GONE);
        }

        tv_order_number.setText(entity.getOrderSn());
        tv_order_time.setText(entity.getAddTime());
    }

    /**
     * The adapter is created and attached once, and each call replaces its whole list with
     * setNewData.
     */
    @Override
    public void setGoodsInfos(ArrayList<OrderDetailGoodsItem> goodsInfos) {
        if(goodsAdapter==null){
            goodsAdapter = new OrderDetailGoodsAdapter();
            recycler_goods_info.setAdapter(goodsAdapter);
        }
            goodsAdapter.setNewData(goodsInfos);
    }

    @Override
    public void setPayState(String payStyle) {
        tv_pay_style.setText(payStyle);
    }

    /**
     * Shows the store name line above the goods for this order kind.
     */
    @Override
    public void isShiWuOrder(OrderDetailEntity entity) {
        tv_goods_shop_name.setVisibility(View.VISIBLE);
        view_goods_shop_name_line.setVisibility(View.VISIBLE);
        tv_goods_shop_name.setText(entity.getStoreName());
    }

    /**
     * Same split as the goods price, e.g. "99.9" shows "99" and ".9", while "100" hides the
     * decimal part.
     */
    @Override
    public void setOrderTotalMoney(String money) {
        String subZeroAndDot = ClearMoreZeroUtil.subZeroAndDot(money);
        String[] split = subZeroAndDot.split("\\.");
        if(split.length>1){
            tv_total_price.setText(split[0]);
            tv_total_decimal_price.setText("." + split[1]);
            tv_total_decimal_price.setVisibility(View.VISIBLE);
        } else {
            tv_total_price.setText(split[0]);
            tv_total_decimal_price.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the consume-code block: a QR image, the code with a space after every three
     * characters, and an optional state badge.
     */
    @Override
    public void showConsumeCode(OrderDetailEntity entity,int img) {
        re_consume_code.setVisibility(View.VISIBLE);
        view_line_consume_code.setVisibility(View.VISIBLE);

        // The QR payload is this fixed prefix followed by the DES-encoded query holding the store
        // id and ticket number.
        String authentication =  "Authentication=Basic <AUTH_TOKEN>&";
        String content ="storeId="+entity.getStoreId()+"&ticketSn="+entity.getConsumeCode();

        // If encoding fails, the exception is only printed. If setQrImage returns null after a
        // WriterException, setImageBitmap(null) clears the image.
        try {
            Bitmap bitmap = setQrImage(authentication + DES.encode(content), Tools.dp2px(this, 190));
            iv_consume_code.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // The font is loaded from assets on every call; if that fails the view keeps its
            // current typeface.
            Typeface typeFace =Typeface.createFromAsset(getResources().getAssets(),"AkzidenzGrotesk-MediumCond.otf");
            tv_consume_code.setTypeface(typeFace);
        }catch (Exception e){
        }

        // 每三位插入一个空格，便于阅读
        String content2 = entity.getConsumeCode();
        if(!TextUtils.isEmpty(content2)) {
            // For example "123456789" becomes "123 456 789 " with a trailing space, and "12345"
            // becomes "123 45"; the long-press copy removes these spaces again.
            content2 = content2.replaceAll("(.{3})", "$1 ");
        }
        tv_consume_code.setText(content2);

        // An img of -1 means no state badge; any other value is used as a drawable resource id.
        if(img==-1){
            iv_consume_code_state.setVisibility(View.GONE);
        }else {
            iv_consume_code_state.setVisibility(View.VISIBLE);
            iv_consume_code_state.setImageResource(img);
        }

    }

    /**
     * btnTxtColor is a color resource and btnBg a drawable resource; the label also identifies the
     * button's action in onClick.
     */
    @Override
    public void setOrderDetailBtnLeft(String content,int btnTxtColor, int btnBg) {
        tv_order_common_left.setVisibility(View.VISIBLE);
        tv_order_common_left.setText(content);
        tv_order_common_left.setTextColor(ContextCompat.getColor(this,btnTxtColor));
        tv_order_common_left.setBackgroundResource(btnBg);
    }

    @Override
    public void setOrderDetailBtnRight(String content,int btnTxtColor, int btnBg) {
        tv_order_common_right.setVisibility(View.VISIBLE);
        tv_order_common_right.setText(content);
        tv_order_common_right.setTextColor(ContextCompat.getColor(this,btnTxtColor));
        tv_order_common_right.setBackgroundResource(btnBg);
    }

    /**
     * Shows the pickup time picker; the chosen time and store time go to
     * presenter.subcribeOrderConsume.
     */
    @Override
    public void showTimePicker(String[] storeTimes) {
        if(timePickerDialog==null){
            timePickerDialog = new OrderTimePickerDialog(storeTimes, 0);
            timePickerDialog.setListener(new OrderTimePickerDialog.OnTimePickerSelectListener() {
                @Override
                public void onSubmit(String time, String storeTime) {
                    presenter.subcribeOrderConsume(time,storeTime);
                }
            });
        }
        timePickerDialog.show(getSupportFragmentManager(), "time");
    }

    /**
     * Inflates the coin stub once, then makes re_renvalia_coin visible and fills it; the label is
     * hidden when empty while the content is always set.
     */
    @Override
    public void setRenvaliaCoin(String lable, String content) {
        if(view_renvalia_coin==null){
            view_renvalia_coin = view_stub_renvalia_coin.inflate();
            tv_renvalia_coin_lable = (TextView) view_renvalia_coin.findViewById(R.id.tv_renvalia_coin_lable);
            tv_renvalia_coin_content = (TextView) view_renvalia_coin.findViewById(R.id.tv_renvalia_coin_content);
        }

        re_renvalia_coin.setVisibility(View.VISIBLE);
        tv_renvalia_coin_content.setText(content);
        if(TextUtils.isEmpty(lable)){
            tv_renvalia_coin_lable.setVisibility(View.GONE);
        }else {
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
     * type -1 shows no icon and no click. Any other type adds a question icon: 0 opens the failure
     * dialog, 1 opens the info dialog, and other values show the icon but the tap does nothing.
     */
    @Override
    public void setRefundView(String title, String content, int type) {
        ll_refund.setVisibility(View.VISIBLE);
        tv_refund_title.setText(title);
        tv_refund_content.setText(content);
        if(type==-1){
            tv_refund_title.setCompoundDrawables(null,null,null,null);
            tv_refund_title.setOnClickListener(null);
        }else {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_question_grey);
            // Bounds are set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
            // draws nothing for a drawable without bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_refund_title.setCompoundDrawables(null,null,drawable,null);
            tv_refund_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type==0){
                        showRefundFaildInfoDialog();
                    }else if(type==1){
                        showRefundInfoDialog();
                    }
                }
            });
        }
    }

    /**
     * Fills the header. stateImg -1 clears the image, and bg is a drawable resource. arrowType 1
     * or 2 adds the matching arrow and makes the header open the order track; any other value
     * removes both.
     */
    @Override
    public void setOrderDetailTitle(String orderStateTxt, String orderStateTxtLable, int stateImg, int bg, int arrowType) {
        ll_header.setVisibility(View.VISIBLE);
        tv_order_state.setText(orderStateTxt);
        if(!TextUtils.isEmpty(orderStateTxtLable)){
            tv_order_state_lable.setVisibility(View.VISIBLE);
            tv_order_state_lable.setText(orderStateTxtLable);
        }else {
            tv_order_state_lable.setVisibility(View.GONE);
        }
        if(stateImg==-1){
            iv_order_state_img.setImageDrawable(null);
        }else {
            iv_order_state_img.setImageResource(stateImg);
        }

        ll_header.setBackground(ContextCompat.getDrawable(this,bg));
        if(arrowType==1){
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_order_title_right_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_order_state.setCompoundDrawables(null, null, drawable, null);
            ll_header.setOnClickListener(this);
        }else if(arrowType==2){
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_order_title_right_arrow_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_order_state.setCompoundDrawables(null, null, drawable, null);
            ll_header.setOnClickListener(this);
        }else {
            tv_order_state.setCompoundDrawables(null, null, null, null);
            ll_header.setOnClickListener(null);
        }
    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Encodes content as a square QR bitmap with UTF-8 text, zero margin and the highest error
     * correction level H. Each set module becomes opaque black and each other module opaque white.
     * Returns null on WriterException.
     */
    private Bitmap setQrImage(String content, int widthAndHeight) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符集编码
            hst.put(EncodeHintType.MARGIN, 0);// 边框的宽度

            //该字段是设置二维码容错率，值有L,M,Q,H四个等级容错率低到高
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            // Pixels are stored row by row at index y * width + x; with width 100, the module at x
            // 3, y 2 goes to index 203.
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthAndHeight + x] = 0xff000000;
                    } else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Request 188 counts only with result 200, while 189 and 187 count with any result. Each sets
     * result 200 on this screen, so its own caller sees a change, and reloads the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 188 && resultCode == 200){
            mContext.setResult(200);
            presenter.refreshOrderDetail();
        }
        if(requestCode == 189){
            mContext.setResult(200);
            presenter.refreshOrderDetail();
        }
        if (requestCode == 187) {
            mContext.setResult(200);
            presenter.refreshOrderDetail();
        }
    }

    /**
     * drawableId -1 removes the icon, its padding and the click. Otherwise it puts the icon on the
     * right with 15 dp padding, and a tap copies content unless content is empty.
     */
    private void initCopyDrawableRight(TextView textView, int drawableId, final String content){
        if(drawableId==-1){
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
            textView.setOnClickListener(null);
        }else {
            Drawable drawable = ContextCompat.getDrawable(this, drawableId);
            // Width uses the minimum width and height the intrinsic height; bounds are required
            // for setCompoundDrawables to draw anything.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null,null,drawable,null);
            textView.setCompoundDrawablePadding(ScreenUtil.dip2px(this,15));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(content))return;
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("copy", content);
                    cmb.setPrimaryClip(clipData);
                    showToast("复制成功");
                }
            });
        }

    }

    /**
     * Built once and reused; the reason the user submits goes to presenter.refundOrder.
     */
    private void showOrderApplyRefundDialog() {
        if(orderApplyRefundDialog==null){
            orderApplyRefundDialog = new OrderApplyRefundDialog();
            orderApplyRefundDialog.setListener(new OrderApplyRefundDialog.Listener() {
                @Override
                public void onSubmit(String reason) {
                    presenter.refundOrder(reason);
                }
            });
        }

        orderApplyRefundDialog.show(getSupportFragmentManager(),"refund");
    }

    /**
     * Created on first use by showRefundInfoDialog and reused afterwards.
     */
    private RefundInfoDialog refundInfoDialog;

    private void showRefundInfoDialog(){
        if(refundInfoDialog==null){
            refundInfoDialog = new RefundInfoDialog(this);
        }

        refundInfoDialog.show();
    }

    /**
     * Created on first use by showRefundFaildInfoDialog and reused afterwards.
     */
    private RefundFaildInfoDialog refundFaildInfoDialog;

    private void showRefundFaildInfoDialog(){
        if(refundFaildInfoDialog==null){
            refundFaildInfoDialog = new RefundFaildInfoDialog(this);
        }

        refundFaildInfoDialog.show();
    }

}
