/*
 * Builds the order confirmation screen for a maintenance package and submits the order. Package
 * and store data come in through the launching Intent, either as one "taocan" JSON string or as
 * separate "taocanInfo" and "storeInfo" strings. Three request chains then start: getVip loads the
 * cheapest VIP offer, then getDiscount, then getFLQuan, and calculateFLQuan combines all three
 * results. getNearbyShops runs on its own. The fields hold the running amounts, the chosen coupon
 * index and the VIP flags; countMoney turns them into the labels, and postData sends them to one
 * of two order endpoints before opening the payment screen.
 */
package com.renvalia.carFile.baoyang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.carFile.entity.NearbyShopEntity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.DialogCallback;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 * 保养预约时使用
 */
public class OrderSureActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.baoyang_order_goodImg)
    ImageView baoyangOrderGoodImg;
    @BindView(R.id.baoyang_order_goodShowName)
    TextView baoyangOrderGoodShowName;
    @BindView(R.id.baoyang_order_goodShowInfo)
    TextView baoyangOrderGoodShowInfo;
    @BindView(R.id.baoyang_order_goodShowNum)
    TextView baoyangOrderGoodShowNum;
    @BindView(R.id.baoyang_order_goodShowPrice)
    TextView baoyangOrderGoodShowPrice;
    @BindView(R.id.baoyang_order_goods_money)
    TextView baoyangOrderGoodsMoney;
    @BindView(R.id.baoyang_order_discount_money)
    TextView baoyangOrderDiscountMoney;
    @BindView(R.id.baoyang_order_coupon_num)
    TextView baoyangOrderCouponNum;
    @BindView(R.id.baoyang_order_coupon_money)
    TextView baoyangOrderCouponMoney;
    @BindView(R.id.baoyang_order_coupon_choice_lin)
    LinearLayout baoyangOrderCouponChoiceLin;
    @BindView(R.id.baoyang_order_freight_money)
    TextView baoyangOrderFreightMoney;  //运费
    /**
     * Integer part of the total including VIP fee, followed by a dot; the two decimals go to the
     * Small view. countMoney mirrors the same pair into baoyangOrderMoneyBig and
     * baoyangOrderMoneySmall.
     */
    @BindView(R.id.baoyang_order_real_pay_big)
    TextView baoyangOrderRealPayBig;
    @BindView(R.id.baoyang_order_real_pay_small)
    TextView baoyangOrderRealPaySmall;
    @BindView(R.id.baoyang_order_vip_status)
    ImageView baoyangOrderVipStatus;
    @BindView(R.id.baoyang_order_vip_save)
    TextView baoyangOrderVipSave;
    @BindView(R.id.baoyang_order_vip_topay)
    LinearLayout baoyangOrderVipTopay;
    @BindView(R.id.baoyang_order_ticket_ll)
    RelativeLayout baoyangOrderTicketLl;
    @BindView(R.id.baoyang_order_rv)
    RecyclerView baoyangOrderRv;
    @BindView(R.id.baoyang_order_cancle)
    ImageView baoyangOrderCancle;
    @BindView(R.id.baoyang_order_sure)
    TextView baoyangOrderSure;
    @BindView(R.id.baoyang_order_sure_num)
    TextView baoyangOrderSureNum;
    @BindView(R.id.baoyang_order_bottom_ll)
    LinearLayout baoyangOrderBottomLl;
    @BindView(R.id.baoyang_order_coupon_jian_money)
    TextView baoyangOrderCouponJianMoney;
    @BindView(R.id.baoyang_order_money_small)
    TextView baoyangOrderMoneySmall;
    @BindView(R.id.baoyang_order_money_big)
    TextView baoyangOrderMoneyBig;
    @BindView(R.id.baoyang_order_pay)
    TextView baoyangOrderPay;
    @BindView(R.id.baoyang_order_vip_discount_rl)
    RelativeLayout baoyangOrderDiscountRl;
    @BindView(R.id.baoyang_order_vip_discount_money)
    TextView baoyangOrderVipDiscountMoney;
    @BindView(R.id.ll_near_shop)
    LinearLayout ll_near_shop;
    @BindView(R.id.tv_near_shop_tip)
    TextView tv_near_shop_tip;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;

    /**
     * Amount posted as payMoney: discountMoneyStr minus the chosen coupon, without the VIP fee and
     * not clamped at zero.
     */
    private BigDecimal payOrderMoney;//消费的金额
    private String goodsIds = "";//商品ID
    private String goodsCommonid = "";//商品goodsCommonid
    private int goodsNum = 1;//产品数量
    private String storeId = "";//商家ID
    /**
     * Total shown on screen: payOrderMoney plus the VIP fee when openVip is set, floored at 0.00
     * by countMoney.
     */
    private BigDecimal payMoneyStr;
    /**
     * Price after the VIP price and the first promotion, before any coupon; rebuilt on every
     * calculateFLQuan call.
     */
    private BigDecimal discountMoneyStr; //优惠之后的金额
    private String couponMoney = "0.00";//抵金券金额
    private String discountTicketCode = "";
    private String saleTacticId = "";
    /**
     * Position in ticketsList of the applied coupon; -1 means the user cleared the choice, and
     * countMoney then applies nothing.
     */
    private int couponIndex = 0;
    /**
     * Unit price times goodsNum as a float string, e.g. "300" and 2 give "600.0"; "0" when no
     * price was given.
     */
    private String totleMoney;
    private String vipPayPrice;//开通vip的钱
    private String vipOriginalPrice;//开通vip的原价
    /**
     * Each map holds couponMoney, couponId, discountTicketCode, ticketName, ticketDesc and type;
     * shared with TicketsAdapter as its data list.
     */
    private List<Map<String, String>> ticketsList = new ArrayList<>();
    private TicketsAdapter adapter;
    private String plusId;
    private String useBusinessType = "501";
    /**
     * Whether this order also buys VIP; toggled by baoyang_order_vip_status and forced false when
     * the package has no VIP price or the user is already VIP.
     */
    private boolean openVip = true;//是否开通vip
    private boolean isVip = false;//之前是否是vip
    /**
     * Always two decimals and at least one integer digit, e.g. 1.5 becomes "1.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");//格式化数据小数点
    private String goodsVipMoney;
    private String admCode = "";
    /**
     * Raw JSON of the last successful coupon and promotion responses, kept so calculateFLQuan can
     * be rerun on a VIP toggle without new requests.
     */
    private String resultDataCoupon = "";
    private String resultDataDiscount = "";
    private String discountVip;

    /**
     * Stays null until the nearby-shop request succeeds; the ll_near_shop click does nothing until
     * then.
     */
    private List<NearbyShopEntity> shopEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_order_sure);
        initState();
        init();
    }

    private void init() {
        commonTitleTxt.setText("确认订单");
        baoyangOrderRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new TicketsAdapter(R.layout.coupom_list_item, ticketsList);
        baoyangOrderRv.setAdapter(adapter);
        baoyangOrderRv.setNestedScrollingEnabled(false); //解决滑动不流畅
        baoyangOrderRv.setFocusable(false); //解决跳转到recycleview个位置
        baoyangOrderRv.setHasFixedSize(false);   //解决不能顶置到recycleview整个内容的带上面的其他布局的问题
        // Runs first because the requests below read goodsCommonid and goodsIds, which
        // initJsonData fills in.
        initJsonData();
        getVip();//调接口
        getNearbyShops();
    }

    /**
     * Store choice and the package page send the package ("taocanInfo") and the chosen store
     * ("storeInfo") apart: the same package under the names initJsonData reads. It has no VIP
     * price and no goodsCommonid.
     */
    private JSONObject fromStoreChoice() throws JSONException {
        JSONObject info = new JSONObject(getIntent().getStringExtra("taocanInfo"));
        // Only the store's "id" is read from storeInfo; a missing key in either extra throws
        // JSONException, which initJsonData catches, leaving the remaining fields at their
        // defaults.
        return new JSONObject().put("storeId", new JSONObject(getIntent().getStringExtra("storeInfo")).getString("id"))
                .put("goodId", info.getString("goodsId")).put("goodsCommonid", "").put("vipPirce", "")
                .put("goodPrice", info.getString("price")).put("goodName", info.getString("packageName"))
                .put("goodDescribe", info.getString("desc")).put("goodImg", info.getString("goodsImg"));
    }

    private void initJsonData() {
        try {
            // A missing or empty useBusinessType extra falls back to "501"; the value is sent both
            // to the coupon query and with the order.
            useBusinessType = getIntent().getStringExtra("useBusinessType");
            if(Tools.isNull(useBusinessType)) {
                useBusinessType = "501";
            }
            // The single "taocan" extra wins when present; otherwise both "taocanInfo" and
            // "storeInfo" must be there.
            JSONObject jsonObject = getIntent().hasExtra("taocan") ? new JSONObject(getIntent().getStringExtra("taocan")) : fromStoreChoice();
            goodsNum = getIntent().getIntExtra("goodsNum", 1);
            storeId = jsonObject.getString("storeId");
            goodsIds = jsonObject.getString("goodId");  //这个是套餐的id
            goodsCommonid = jsonObject.getString("goodsCommonid");  //这个是去找优惠和抵金券
            totleMoney = jsonObject.getString("goodPrice");//一个商品的价格
            goodsVipMoney = jsonObject.getString("vipPirce");//商品的vip价格
            // admCode is optional here; getFLQuan fills it from shared data when absent.
            if (jsonObject.has("admCode")) {
                admCode = jsonObject.getString("admCode");
            }
            KLog.i(admCode + "--===");
            // An empty VIP price hides the VIP offer and the VIP discount row, so the order can
            // only go through the non-VIP endpoint.
            if (TextUtils.isEmpty(jsonObject.getString("vipPirce"))) {
                baoyangOrderVipDiscountMoney.setText("0.00");
                baoyangOrderVipTopay.setVisibility(View.GONE);
                baoyangOrderDiscountRl.setVisibility(View.GONE);
                openVip = false;
            } else {
                //计算优惠的那部分钱
               if(!TextUtils.isEmpty(jsonObject.getString("vipPirce")) && !TextUtils.isEmpty(jsonObject.getString("goodPrice"))){
                   // Saving over the whole quantity, e.g. price 300, VIP price 250 and goodsNum 2
                   // give "100.00"; this is the figure shown in the VIP offer text.
                   discountVip = df.format(Float.parseFloat(jsonObject.getString("goodPrice")) * goodsNum - Float.parseFloat(jsonObject.getString("vipPirce")) * goodsNum);
                   baoyangOrderVipDiscountMoney.setText("- ¥ " + discountVip);
               }
                // An existing member gets the VIP price without paying the fee, so the offer row
                // is hidden and isVip is remembered for calculateFLQuan.
                if (SpProcessUtil.getInstance().isVipAll()) {
                    //如果已经是会员
                    baoyangOrderVipTopay.setVisibility(View.GONE);
                    baoyangOrderDiscountRl.setVisibility(View.VISIBLE);
                    isVip = true;
                    openVip = false;
                } else {
                    openVip = true;
                    isVip = false;
                    baoyangOrderVipTopay.setVisibility(View.VISIBLE);
                    baoyangOrderDiscountRl.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(totleMoney)) {
                totleMoney = (Float.parseFloat(totleMoney) * goodsNum) + "";
            } else {
                totleMoney = "0";
            }
            baoyangOrderGoodShowNum.setText("×" + goodsNum);
            baoyangOrderGoodShowPrice.setText("¥ " + jsonObject.getString("goodPrice"));//原价
            baoyangOrderGoodsMoney.setText("¥ " + df.format(Float.parseFloat(totleMoney)));//商品金额  总价格
            // All three amounts start at the plain total; calculateFLQuan later replaces
            // discountMoneyStr, and countMoney derives the other two from it.
            payMoneyStr = new BigDecimal(totleMoney).setScale(2, BigDecimal.ROUND_HALF_UP);//付款金额
            payOrderMoney = new BigDecimal(totleMoney).setScale(2, BigDecimal.ROUND_HALF_UP);//此次订单需要付的钱
            discountMoneyStr = new BigDecimal(totleMoney).setScale(2, BigDecimal.ROUND_HALF_UP);//此时的折后的钱
            baoyangOrderGoodShowName.setText(jsonObject.getString("goodName"));
            if (TextUtils.isEmpty(jsonObject.getString("goodDescribe"))) {
                baoyangOrderGoodShowInfo.setVisibility(View.GONE);
            } else {
                baoyangOrderGoodShowInfo.setVisibility(View.VISIBLE);
                baoyangOrderGoodShowInfo.setText(jsonObject.getString("goodDescribe"));
            }

            String storeImg = jsonObject.getString("goodImg");
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.default_img_200);
            // Full URLs get an image-resize query appended; other values are treated as file
            // names, and the folder is the text before the first "_".
            if (storeImg.startsWith("http")) {
                try {
                    Glide.with(this).load(storeImg + "?x-oss-process=image/resize,m_lfit,h_300,w_300").apply(options).into(baoyangOrderGoodImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Glide.with(this).load("https://apis.shop.example/app/im/shop/store/goods/" + storeImg.substring(0, storeImg.indexOf("_")) + "/" + storeImg).apply(options).into(baoyangOrderGoodImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if parsing failed, so the labels show the starting amounts before any request
        // returns.
        countMoney();
    }


    /**
     * 计算最终价格
     */
    private void countMoney() {
        // Shows the count of coupons that passed the minimum-spend check in calculateFLQuan, not
        // only the selected one.
        baoyangOrderCouponNum.setText(ticketsList.size() + "张可用");
        // Once calculateFLQuan has run, couponIndex is within range or -1; the empty-list and -1
        // cases both mean no coupon.
        if (ticketsList.size() > 0 && couponIndex >= 0) {
            couponMoney = ticketsList.get(couponIndex).get("couponMoney");
            discountTicketCode = ticketsList.get(couponIndex).get("discountTicketCode");
        } else {
            couponMoney = "0";
            discountTicketCode = "";
        }
        BigDecimal couponMoneyStr = new BigDecimal(couponMoney).setScale(2, BigDecimal.ROUND_HALF_UP);

        baoyangOrderCouponMoney.setText("- ¥ " + couponMoneyStr.setScale(2, BigDecimal.ROUND_HALF_UP));
        baoyangOrderCouponJianMoney.setText("- ¥ " + couponMoneyStr.setScale(2, BigDecimal.ROUND_HALF_UP));
        // Example: discountMoneyStr 270.00 and a 20.00 coupon give 250.00 for both the displayed
        // and the posted amount.
        payMoneyStr = discountMoneyStr.subtract(couponMoneyStr);
        payOrderMoney = payMoneyStr;
        KLog.i(payOrderMoney + "--" + discountMoneyStr + "--" + couponMoneyStr);
        // The VIP fee is added only to the displayed total, e.g. 250.00 plus fee 99 shows 349.00
        // while payOrderMoney stays 250.00; nothing is added until getVip has loaded a price.
        if (openVip && !Tools.isNull(vipPayPrice)) {
            String vipSaveStr = "¥" + vipPayPrice + "开通VIP会员 本单立减<strong><font color=\"#27c084\">" + discountVip + "</font></strong>元";
            baoyangOrderVipSave.setText(Html.fromHtml(vipSaveStr));
            payMoneyStr = payMoneyStr.add(new BigDecimal(vipPayPrice).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        BigDecimal unpayMoneyStr = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
        // A coupon larger than the price would give a negative total, so the display is floored at
        // 0.00; payOrderMoney is left unchanged.
        if ((payMoneyStr.compareTo(unpayMoneyStr) == -1)) {
            payMoneyStr = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
            baoyangOrderRealPayBig.setText("0.");
            baoyangOrderRealPaySmall.setText("00");
            baoyangOrderMoneyBig.setText("0.");
            baoyangOrderMoneySmall.setText("00");
        } else {
            // setScale(2) guarantees a dot with two digits, so both split("\\.") indexes exist;
            // e.g. "349.00" becomes "349." and "00".
            String money = payMoneyStr.setScale(2, BigDecimal.ROUND_HALF_UP) + "";
            baoyangOrderRealPayBig.setText(money.split("\\.")[0] + ".");
            baoyangOrderRealPaySmall.setText(money.split("\\.")[1]);
            baoyangOrderMoneyBig.setText(money.split("\\.")[0] + ".");
            baoyangOrderMoneySmall.setText(money.split("\\.")[1]);
        }

    }

    /**
     * 获取商品的促销活动,成功后再查询抵金券
     */
    private void getDiscount() {
        // The promotion query uses goodsCommonid, which is empty when the page came from store
        // choice.
        MyHttpRequest.getRequest(C.findGoodsPromotion + goodsCommonid, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // On a failed response the chain stops here, and no coupons are loaded.
                if (response.body().isSuccess) {
                    resultDataDiscount = response.body().toJsonString();
                    getFLQuan();

                }
            }


        });

    }

    /**
     * 经过处理,获取是否是优惠活动有,有就商品展示改原来的钱
     */
    private void calculateFLQuan() {
        //减去活动优惠
        //减去会员
        if (isVip) {
            // The base is the VIP price times goodsNum for an existing member, or when the user
            // opts in and a VIP price exists; otherwise it is the plain total.
            if (Tools.isNull(goodsVipMoney)) {
                discountMoneyStr = new BigDecimal(totleMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                discountMoneyStr = new BigDecimal(Float.parseFloat(goodsVipMoney) * goodsNum).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        } else {
            if (Tools.isNull(goodsVipMoney)) {
                discountMoneyStr = new BigDecimal(totleMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                if (openVip) {
                    discountMoneyStr = new BigDecimal(Float.parseFloat(goodsVipMoney) * goodsNum).setScale(2, BigDecimal.ROUND_HALF_UP);
                } else {
                    discountMoneyStr = new BigDecimal(totleMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
            }
        }
        // Kept so the coupon minimum spend is checked against the price before the promotion and
        // the promotion amount can be shown.
        BigDecimal originMoneyStr = discountMoneyStr;//活动之前的金额
        //减去优惠活动价钱
        try {
            // Throws JSONException while resultDataDiscount is still empty (toggle before load);
            // the catch skips the promotion and leaves its label as it was.
            JSONArray jsonArray = new JSONObject(resultDataDiscount).getJSONArray("resultData");
            if (jsonArray.length() > 0) {
                // Only the first promotion in the list is applied.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                BigDecimal planDiscount1 = new BigDecimal(jsonObject.getString("commonValueX")).setScale(2, BigDecimal.ROUND_HALF_UP);//满减的时候是满的钱数
                BigDecimal planDiscount2 = new BigDecimal(jsonObject.getString("commonValueY")).setScale(2, BigDecimal.ROUND_HALF_UP);//满减的时候是减了多少
                //如果是满减
                if ("0".equals(jsonObject.getString("promotionType"))) {
                    // Applies when the base reaches X; e.g. base 300.00, X 200, Y 30 gives 270.00;
                    // below X nothing changes and saleTacticId keeps its previous value.
                    if (discountMoneyStr.compareTo(planDiscount1) != -1) {
                        discountMoneyStr = discountMoneyStr.subtract(planDiscount2);
                        saleTacticId = jsonObject.getString("promotionId");
                    }
                } else if ("1".equals(jsonObject.getString("promotionType"))) {//如果是折扣
                    if (discountMoneyStr.compareTo(planDiscount1) != -1) {
                        // For type "1" the base is replaced by X itself, e.g. base 300.00 and X
                        // 250 gives 250.00.
                        discountMoneyStr = planDiscount1;
                        saleTacticId = jsonObject.getString("promotionId");
                    }
                } else if ("2".equals(jsonObject.getString("promotionType"))) { //如果是倍数

                    if (discountMoneyStr.compareTo(planDiscount1) != -1) {
                        // For type "2" the base is multiplied by X, e.g. base 300.00 and X 0.9
                        // gives 270.00.
                        discountMoneyStr = discountMoneyStr.multiply(planDiscount1);
                        saleTacticId = jsonObject.getString("promotionId"); //订单生成请求参数
                    }
                }
                // Shows the drop the promotion caused, e.g. 300.00 minus 270.00 shows "- ¥ 30.00";
                // a non-matching promotion shows 0.00.
                baoyangOrderDiscountMoney.setText("- ¥ " + (originMoneyStr.subtract(discountMoneyStr)).setScale(2, BigDecimal.ROUND_HALF_UP));
            } else {
                baoyangOrderDiscountMoney.setText("- ¥ " + "0.00");
                saleTacticId = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //计算优惠券,满额条件按活动之前的金额判断
        BigDecimal couponMoney = new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
        // Starts at 0 so an empty list still leaves a valid index; countMoney checks the list size
        // before using it.
        int bestIndex = 0;//抵扣最多的券的位置
        try {
            JSONObject response = new JSONObject(resultDataCoupon);
            if (response.getBoolean("isSuccess")) {
                JSONObject resultData = response.getJSONObject("resultData");
                // The list is rebuilt only after a successful parse; if the coupon JSON fails to
                // parse, the old list and its entries stay.
                ticketsList.clear();
                JSONArray jsonArray = resultData.getJSONArray("ticketsVOList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    BigDecimal planMoney;
                    // An empty ruleNum means no minimum spend, handled as 0.00.
                    if (!TextUtils.isEmpty(object.getString("ruleNum"))) {
                        planMoney = new BigDecimal(object.getString("ruleNum")).setScale(2, BigDecimal.ROUND_HALF_UP);//满减的时候是满的钱数

                    } else {
                        planMoney = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    BigDecimal rangeMoney = new BigDecimal(object.getString("nominalValue")).setScale(2, BigDecimal.ROUND_HALF_UP);
                    if ("1".equals(object.getString("ticketType"))) {
                        // Fixed-amount coupon: nominalValue is the amount, e.g. 20 off with
                        // ruleNum 200 needs originMoneyStr of at least 200.00.
                        if (originMoneyStr.compareTo(planMoney) != -1) {
                            Map<String, String> map = new HashMap<>();
                            map.put("couponMoney", object.getString("nominalValue"));
                            map.put("couponId", object.getString("id"));
                            map.put("discountTicketCode", object.getString("discountTicketCode"));
                            map.put("ticketName", object.getString("ticketName"));
                            map.put("ticketDesc", object.getString("ticketDesc"));
                            map.put("type", object.getString("type"));
                            ticketsList.add(map);
                            // Strictly greater, so among equal amounts the first one listed stays
                            // selected.
                            if ((rangeMoney.compareTo(couponMoney)) == 1) {
                                couponMoney = rangeMoney;
                                bestIndex = ticketsList.size() - 1;
                            }
                        }

                    } else if ("2".equals(object.getString("ticketType")) && (originMoneyStr.compareTo(planMoney) != -1 || TextUtils.isEmpty(object.getString("ruleNum")))) {
                        Map<String, String> map = new HashMap<>();
                        map.put("couponMoney", discountMoneyStr.subtract((discountMoneyStr.multiply(rangeMoney))).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
                        map.put("couponId", object.getString("id"));
                        map.put("discountTicketCode", object.getString("discountTicketCode"));
                        map.put("ticketName", object.getString("ticketName"));
                        map.put("ticketDesc", object.getString("ticketDesc"));
                        map.put("type", object.getString("type"));
                        ticketsList.add(map);
                        if ((discountMoneyStr.subtract((discountMoneyStr.multiply(rangeMoney)))).compareTo(couponMoney) == 1) {
                            couponMoney = (discountMoneyStr.subtract((discountMoneyStr.multiply(rangeMoney))));
                            bestIndex = ticketsList.size() - 1;
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every recalculation reselects the best coupon, discarding any manual choice the user
        // made.
        couponIndex = bestIndex;
        countMoney();
        // Redraws the selection marks, which TicketsAdapter reads from couponIndex.
        adapter.notifyDataSetChanged();

    }

    /**
     * 查询抵金券 memberId useBusinessType useScope
     */
    private void getFLQuan() {
        String url = C.getCoupon;
        // admCode comes from the package JSON, then from shared data, and finally falls back to
        // "4101".
        if (Tools.isNull(admCode)) {
            admCode = MySharedData.sharedata_ReadString(this, "admCode");
        }
        if (Tools.isNull(admCode.trim())) {
            admCode = "4101";
        }
        // Parameters are joined as plain text without URL encoding.
        String params = "memberId=" + MySharedData.sharedata_ReadString(this, "cardid") + "&useBusinessType=" + useBusinessType
                + "&isAll=1&useScope=" + admCode
                + "&useGoodsCommonid=" + goodsCommonid;

        MyHttpRequest.getRequest(url + params, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    resultDataCoupon = response.body().toJsonString();

                    // Only a successful coupon response moves on to the calculation, so the prices
                    // stay at their starting values if this request fails.
                    calculateFLQuan();
                }
            }


        });
    }


    /**
     * 获取最低的vip开通金额
     */
    private void getVip() {
        MyHttpRequest.getRequest(C.getMinVIP + "&city=" + MySharedData.sharedata_ReadString(this, "city"), this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // plusId and vipPayPrice stay null on failure; postData then refuses the VIP order
                // and countMoney adds no fee.
                if (response.body().isSuccess) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toJsonString());
                        JSONObject jsonObject1 = jsonObject.getJSONObject("resultData");
                        plusId = jsonObject1.getString("groupId");//套餐ID
                        vipPayPrice = jsonObject1.getString("promotionPrice");//优惠金额
                        vipOriginalPrice = jsonObject1.getString("originalPrice");//原价
                        // Promotions are fetched only after the VIP price is known, so
                        // calculateFLQuan always has the fee available.
                        getDiscount();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 提交订单
     */
    private void postData() {
        String url = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        params.put("busiType", useBusinessType);//业务类型
        params.put("goodsId", goodsIds);
        params.put("goodsNum", goodsNum + "");
        // An empty store id is replaced by "31".
        if (TextUtils.isEmpty(storeId)) {
            params.put("storeId", "31");
        } else {
            params.put("storeId", storeId);
        }
        // Sends the amount without the VIP fee; the fee goes separately as vipPayMoney on the VIP
        // endpoint.
        params.put("payMoney", payOrderMoney + "");
        params.put("discountTicketCode", discountTicketCode);
        params.put("saleTacticId", saleTacticId);
        params.put("orderFrom", "0");
        params.put("useScope", "");
        if (openVip) {
            // Blocks a VIP order until getVip has supplied a price, showing a network-error toast
            // instead.
            if(Tools.isNull(vipPayPrice)){
                showToast("网络异常,请稍后重试");
                return;
            }
            url = C.consumeOrderVip;
            params.put("invitationCode", "");
            params.put("plusId", plusId);//增值商品Id
            params.put("phone", "");//邀请PHONE
            params.put("randValue", "");//邀请备注
            params.put("vipPayMoney", vipPayPrice);
        } else {
            url = C.addPkgOrder;
        }
        KLog.i(params.toString());
        // The payment screen opens only on success; a body with isSuccess false shows the server
        // message.
        MyHttpRequest.postRequest(url, this, params, new DialogCallback<LzyResponse>(this, false) {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                        jsonObject = jsonObject.getJSONObject("resultData");

                        Intent intent = new Intent(OrderSureActivity.this, PaySelectBaoyangActivity.class);
                        intent.putExtra("orderSn", jsonObject.getString("orderSn"));
                        // The amount shown on the payment screen comes from the response, not from
                        // the local calculation.
                        intent.putExtra("payMoney", jsonObject.getString("payMoney"));
                        intent.putExtra("goodsName", jsonObject.getString("goodsName"));
                        intent.putExtra("busiType", jsonObject.getString("busiType"));
                        // Passes the couponMoney field string, i.e. the amount of the selected
                        // coupon or "0".
                        intent.putExtra("couponMoney", couponMoney);
                        // The flag passed is true only when this order buys VIP; existing members
                        // and non-buyers both get false.
                        if (isVip || openVip) {
                            intent.putExtra("openVip", openVip);
                        } else {
                            intent.putExtra("openVip", false);
                        }

                        startActivity(intent);
                        // Finishing removes this page so going back from payment skips the
                        // confirmed order.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(response.body().message);
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                OkGoUtil.onErrorTips(mContext, response);
            }
        });
    }

    @OnClick({R.id.baoyang_order_coupon_choice_lin, R.id.baoyang_order_ticket_ll, R.id.baoyang_order_cancle, R.id.baoyang_order_sure, R.id.baoyang_order_pay, R.id.baoyang_order_vip_status, R.id.common_title_back,R.id.ll_near_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoyang_order_coupon_choice_lin:
            // The coupon list panel opens only when at least one coupon qualified.
            if (ticketsList.size() > 0) {
                   baoyangOrderTicketLl.setVisibility(View.VISIBLE);
               } else {
                   showToast("暂无可用的福利券");
               }

                break;
            case R.id.common_title_back:
                finish();
                break;
            case R.id.baoyang_order_cancle:
            // The close icon, the confirm button and taps on the panel background all just hide
            // the panel; the choice is already applied by the adapter click.
            case R.id.baoyang_order_sure:
            case R.id.baoyang_order_ticket_ll:
                baoyangOrderTicketLl.setVisibility(View.GONE);
                break;
            case R.id.baoyang_order_vip_status:
                // Switching the VIP purchase also changes the base price, so calculateFLQuan
                // reruns on the cached responses.
                if (openVip) {
                    openVip = false;
                    baoyangOrderVipStatus.setBackgroundResource(R.drawable.btn_off_108);
                    baoyangOrderDiscountRl.setVisibility(View.GONE);
                } else {
                    openVip = true;
                    baoyangOrderVipStatus.setBackgroundResource(R.drawable.btn_on_108);
                    baoyangOrderDiscountRl.setVisibility(View.VISIBLE);
                }
                calculateFLQuan();
                break;
            case R.id.baoyang_order_pay:
                postData();
                break;
            case R.id.ll_near_shop:
                // Passes every nearby store id to the web page as a comma-separated list with a
                // trailing comma, e.g. ids 12 and 15 give "?goodsZhichi=12,15,".
                if (shopEntities != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(C.nearbyShopWebUrl);
                    sb.append("?goodsZhichi=");
                    for (NearbyShopEntity shopEntity : shopEntities) {
                        sb.append(shopEntity.getStoreId()).append(",");
                    }
                    JumpToPageH5.jump2Normal(this, sb.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取周边商家
     */
    private void getNearbyShops() {
//        经度 longitude
//        纬度 latitude
//        套餐ID goodsId

        String lon = MySharedData.sharedata_ReadString(this, "lon_");
        String lat = MySharedData.sharedata_ReadString(this, "lat_");
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsIds);
        params.put("longitude", lon);
        params.put("latitude", lat);
        MyHttpRequest.getRequest(C.nearbyShops, this, params, new DialogCallback<LzyResponse<List<NearbyShopEntity>>>(this, false) {
            @Override
            public void onSuccess(Response<LzyResponse<List<NearbyShopEntity>>> response) {
                // shopEntities is replaced on every success, so the click handler uses the latest
                // list.
                shopEntities = response.body().resultData;
                // The views are checked before use, since the callback may run after they were
                // unbound.
                if(tv_near_shop_tip != null && iv_arrow_right != null){
                    if (shopEntities == null || shopEntities.size() == 0) {
                        tv_near_shop_tip.setText("周围暂无可支持商家，请合理购买");
                        iv_arrow_right.setVisibility(View.GONE);
                    } else {
                        // The first entry in the list is shown as the nearest shop.
                        NearbyShopEntity temp = shopEntities.get(0);
                        tv_near_shop_tip.setText("距离" + temp.getDistanceNew() + "km\t|\t" + temp.getStoreName());
                        iv_arrow_right.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Inner class so it can read and change the activity's couponIndex directly; its data list is
     * the same ticketsList instance.
     */
    class TicketsAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
        public TicketsAdapter(int layoutResId, @Nullable List<Map<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Map<String, String> item) {
            final TextView coupomTicket = helper.getView(R.id.coupom_list_item_coupomTicket);
            final ImageView choose = helper.getView(R.id.coupom_list_item_choose);
            coupomTicket.setText("-" + item.get("couponMoney") + "元:" + item.get("ticketName"));
            // The selection mark follows couponIndex, so notifyDataSetChanged is enough to move
            // it.
            if (couponIndex == helper.getAdapterPosition()) {
                choose.setBackgroundResource(R.drawable.choosed_green_36);
            } else {
                choose.setBackgroundResource(R.drawable.unchoosed_green_36);
            }

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" coupons are listed but cannot be selected; tapping only shows a
                    // toast.
                    if (("1").equals(item.get("type"))) {
                        MyToast.show("请在有效期内使用");
                    } else {
                        // Tapping the selected coupon clears it (-1), and tapping another one
                        // selects it; countMoney then recalculates without rerunning
                        // calculateFLQuan.
                        if (helper.getAdapterPosition() == couponIndex) {
                            couponIndex = -1;
                        } else {
                            couponIndex = helper.getAdapterPosition();
                        }
                        notifyDataSetChanged();
                        countMoney();
                    }

                }
            });

        }

    }

}
