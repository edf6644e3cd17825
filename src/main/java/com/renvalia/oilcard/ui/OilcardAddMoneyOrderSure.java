package com.renvalia.oilcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.MyCouponSelectActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.service.OilcardService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Oil card top-up order confirmation: shows the top-up amount (or points package), the oil card
 * number, the usable welfare coupons and the service fee, lets the user choose how to pay (CCB
 * online banking, WeChat, Alipay), submits the top-up order and goes to pay; the payment result is
 * written back to the order and the top-up result page opens.
 * Started by OilCardAddMoney with money, jifen, jifenId (blank for an amount order), oilcardId
 * and owner.
 */
public class OilcardAddMoneyOrderSure extends BaseActivity {

    TextView commonTitleTxt;
    LinearLayout commonTitleBack;
    TextView oilcardOrderTvMoney;
    TextView oilcardOrderTvOilCardNum;
    TextView oilcardOrderTvCoupomNum;
    TextView oilcardOrderTvCoupomMoney;
    TextView oilCardOrderTvMoneyBig;
    TextView oilCardOrderTvMoneySmall;
    TextView oilCardOrderGoPay;
    TextView oilcardOrderYkczInit;
    TextView oilcardOrderYkhInit;
    TextView oilcardOrderFlqInit;
    TextView oilcardOrderPayInit;
    ImageView oilcardOrderJhIv;
    LinearLayout oilcardOrderJhLl;
    ImageView oilcardOrderWxIv;
    LinearLayout oilcardOrderWxLl;
    ImageView oilcardOrderZfbIv;
    LinearLayout oilcardOrderZfbLl;
    TextView oilCardOrderFuwufei;

    /** Pay types and payment requests as on the card order's payment (oilcardBanLiPaySelectActivity). */
    private static final String ZHIFUBAO = oilcardBanLiPaySelectActivity.ZHIFUBAO, WEIXIN = oilcardBanLiPaySelectActivity.WEIXIN,
            WANGYIN = oilcardBanLiPaySelectActivity.WANGYIN;
    private static final int REQUEST_COUPON = 1, REQUEST_ZHIFUBAO = oilcardBanLiPaySelectActivity.REQUEST_ZHIFUBAO;

    private LoadingDialog dialog;
    private String money, jifen, jifenId, oilcardId, owner;
    private String payType = ZHIFUBAO;
    /** No service fee is charged on a recharge. */
    private final String fee = "0";
    private String couponMoney = "0", couponId = "";
    private int couponIndex;
    private String payMoney = "";
    private String orderSn = "", wxResult = "";
    private String payCredential = "", payStatus = "", updateType = "";
    private String errorStr = "";
    /** Set once a payment has gone through, so late answers do not reopen payment. */
    private boolean paid = false;
    private final List<Map<String, String>> couponList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilcard_add_money_order_sure);
        initState();
        dialog = new LoadingDialog(this);
        money = valueOf(getIntent().getStringExtra("money"));
        jifen = valueOf(getIntent().getStringExtra("jifen"));
        jifenId = valueOf(getIntent().getStringExtra("jifenId"));
        oilcardId = valueOf(getIntent().getStringExtra("oilcardId"));
        owner = valueOf(getIntent().getStringExtra("owner"));

        commonTitleTxt.setText("确认订单");
        if (isJifenOrder()) {
            oilcardOrderYkczInit.setText("积分充值");
            oilcardOrderTvMoney.setText(jifen + "积分  ¥" + money);
        } else {
            oilcardOrderYkczInit.setText("油卡充值");
            oilcardOrderTvMoney.setText("¥" + money);
        }
        oilcardOrderTvOilCardNum.setText(oilcardId.length() == 0 ? "" : OilcardService.getInstance().changeOilcardNum(oilcardId));
        oilCardOrderFuwufei.setText("¥" + fee);
        oilcardOrderTvCoupomMoney.setText("-¥0");
        oilcardOrderTvCoupomNum.setText("");
        selectPayType(ZHIFUBAO);
        countMoney();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getCoupons();
            }
        }).start();
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    private boolean isJifenOrder() {
        return !TextUtils.isEmpty(jifen);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.oilcard_order_jh_ll:
                selectPayType(WANGYIN);
                break;
            case R.id.oilcard_order_wx_ll:
                selectPayType(WEIXIN);
                break;
            case R.id.oilcard_order_zfb_ll:
                selectPayType(ZHIFUBAO);
                break;
            case R.id.oilcard_order_coupom_ll:
                if (couponList.size() == 0) {
                    MyToast.t(this, "无可用福利券");
                } else {
                    Intent intent = new Intent(this, MyCouponSelectActivity.class);
                    intent.putExtra("coupons", XJson.listToJsArray(couponList));
                    intent.putExtra("position", couponIndex);
                    startActivityForResult(intent, REQUEST_COUPON);
                }
                break;
            case R.id.oilCard_order_goPay:
                // Stays disabled until the order answer comes back, so one tap places one order.
                oilCardOrderGoPay.setEnabled(false);
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitOrder();
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    private void selectPayType(String type) {
        payType = type;
        oilcardOrderJhIv.setBackgroundResource(WANGYIN.equals(type) ? R.drawable.dabaojian_btn_fuxuankuang_xuanze : R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
        oilcardOrderWxIv.setBackgroundResource(WEIXIN.equals(type) ? R.drawable.dabaojian_btn_fuxuankuang_xuanze : R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
        oilcardOrderZfbIv.setBackgroundResource(ZHIFUBAO.equals(type) ? R.drawable.dabaojian_btn_fuxuankuang_xuanze : R.drawable.dabaojian_btn_fuxuankuang_weixuanze);
    }

    /** Amount due: top-up + service fee - coupon, never below zero; shown as yuan and fen apart. */
    private void countMoney() {
        BigDecimal pay;
        try {
            pay = new BigDecimal(money).add(new BigDecimal(fee)).subtract(new BigDecimal(couponMoney));
        } catch (NumberFormatException e) {
            pay = BigDecimal.ZERO;
        }
        if (pay.signum() < 0) {
            pay = BigDecimal.ZERO;
        }
        payMoney = pay.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        String[] parts = payMoney.split("\\.");
        oilCardOrderTvMoneyBig.setText("¥" + parts[0] + ".");
        oilCardOrderTvMoneySmall.setText(parts[1]);
    }

    /** Places the recharge order (worker thread); answers 10 with orderSn, 11 with a message. */
    private void submitOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sinopecCardid", oilcardId);
        params.put("sinopecCardOwn", owner);
        params.put("rechargeMoney", money);
        params.put("invoice", "0");
        params.put("invoiceTitle", "");
        params.put("invoiceType", "");
        params.put("invoiceCategory", "");
        params.put("mailing", "0");
        // 1: a points package, 0: a plain amount (the record list reads the same numbers).
        params.put("rechargeType", isJifenOrder() ? "1" : "0");
        params.put("payType", payType);
        params.put("fee", fee);
        params.put("feeId", "");
        params.put("rechargeMethod", "0");
        params.put("integralId", jifenId);
        params.put("couponId", couponId);
        Map<String, String> result = OilcardService.getInstance().submitData(this, mHandler, params);
        Message msg = new Message();
        if ("000".equals(result.get("code")) && !TextUtils.isEmpty(result.get("orderSn"))) {
            orderSn = result.get("orderSn");
            wxResult = valueOf(result.get("wxPayResult"));
            msg.what = 10;
        } else {
            errorStr = result.get("message");
            msg.what = 11;
        }
        mHandler.sendMessage(msg);
    }

    private void toPay() {
        oilcardBanLiPaySelectActivity.toPay(this, payType, oilcardId, owner, payMoney, orderSn, wxResult, "加油卡充值",
                isJifenOrder() ? jifen : null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COUPON:
                if (resultCode == 1 && data != null) {
                    couponIndex = data.getIntExtra("coupon_num", 0);
                    couponMoney = couponList.get(couponIndex).get("couponMoney");
                    couponId = couponList.get(couponIndex).get("couponId");
                    oilcardOrderTvCoupomMoney.setText("-¥" + couponMoney);
                    countMoney();
                }
                break;
            default:
                String type = oilcardBanLiPaySelectActivity.payAnswer(this, requestCode, resultCode, data);
                if (type != null) {
                    if (requestCode == REQUEST_ZHIFUBAO && resultCode == 1) {
                        payCredential = data != null && data.hasExtra("payResult") ? data.getStringExtra("payResult") : "";
                        payStatus = data != null && data.hasExtra("payStatus") ? data.getStringExtra("payStatus") : "";
                    }
                    payDone("0".equals(type), type);
                }
                break;
        }
    }

    /**
     * Writes the payment state back to the order (updateType 0 paid, 3 failed, 4 waiting) and
     * opens the recharge result; a paid order also closes the recharge screen behind this one.
     */
    private void payDone(boolean success, String type) {
        paid = success;
        updateType = type;
        if (!success) {
            payStatus = "";
            payCredential = "";
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                OilcardService.getInstance().updateData(getApplicationContext(), mHandler, payType, payCredential, orderSn,
                        updateType, payStatus);
            }
        }).start();
        Intent intent = new Intent(this, OilcardPayRecordState.class);
        intent.putExtra("payRecordState", success ? "payRecordSuccess" : "");
        intent.putExtra("cardId", oilcardId);
        startActivity(intent);
        if (success && OilCardAddMoney.activity != null) {
            OilCardAddMoney.activity.finish();
        }
        finish();
    }

    /**
     * Usable welfare coupons (worker thread): cash coupons (couponType 1) usable here (useType 0 or 2)
     * whose threshold the order reaches, largest first. Answers 31 with some, 34 with none, 33 when
     * the session expired, 32 on failure.
     */
    private void getCoupons() {
        Message msg = new Message();
        try {
            String reStr = HttpHelper.getJsonData(this, C.MyCoupom + "status=0", true,
                    getResources().getInteger(R.integer.http_get_time_shop));
            JSONObject reObject = new JSONObject(reStr);
            if ("000".equals(reObject.getString("code"))) {
                List<Map<String, String>> found = new ArrayList<Map<String, String>>();
                JSONArray groups = reObject.getJSONArray("coupon");
                for (int i = 0; i < groups.length(); i++) {
                    JSONArray coupons = groups.getJSONObject(i).getJSONArray("coupons");
                    for (int j = 0; j < coupons.length(); j++) {
                        JSONObject c = coupons.getJSONObject(j);
                        if ("1".equals(c.optString("couponType"))
                                && ("0".equals(c.optString("useType")) || "2".equals(c.optString("useType")))
                                && !"3".equals(c.optString("couponStatus"))
                                && new BigDecimal(money).compareTo(new BigDecimal(c.getString("standard"))) >= 0) {
                            Map<String, String> map = new HashMap<String, String>();
                            for (String key : new String[]{"couponId", "couponName", "couponMoney", "couponStatus",
                                    "couponType", "couponDescribe", "standard", "endDay", "endTime", "startTime",
                                    "useType", "detailText", "imgText", "getDate"}) {
                                map.put(key, c.optString(key));
                            }
                            found.add(map);
                        }
                    }
                }
                for (int i = 1; i < found.size(); i++) {
                    for (int j = i; j > 0 && new BigDecimal(found.get(j).get("couponMoney"))
                            .compareTo(new BigDecimal(found.get(j - 1).get("couponMoney"))) > 0; j--) {
                        found.add(j - 1, found.remove(j));
                    }
                }
                msg.obj = found;
                msg.what = found.isEmpty() ? 34 : 31;
            } else if ("002".equals(reObject.getString("code"))) {
                msg.what = 33;
            } else {
                msg.what = 32;
            }
        } catch (Exception e) {
            msg.what = 32;
        }
        mHandler.sendMessage(msg);
    }

    private boolean couponsRetried = false;
    /** The coupon fetch asked for the re-login that has not answered yet. */
    private boolean couponLogin = false;

    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 10:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    oilCardOrderGoPay.setEnabled(true);
                    if (!paid) {
                        toPay();
                    }
                    break;
                case 11:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    oilCardOrderGoPay.setEnabled(true);
                    MyToast.t(OilcardAddMoneyOrderSure.this, errorStr);
                    break;
                case 31:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    couponList.clear();
                    couponList.addAll((List<Map<String, String>>) msg.obj);
                    oilcardOrderTvCoupomNum.setText(couponList.size() + "张可用");
                    // The largest usable coupon is taken at once.
                    couponIndex = 0;
                    couponMoney = couponList.get(0).get("couponMoney");
                    couponId = couponList.get(0).get("couponId");
                    oilcardOrderTvCoupomMoney.setText("-¥" + couponMoney);
                    countMoney();
                    break;
                case 16:
                    if (couponLogin) {
                        couponLogin = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getCoupons();
                            }
                        }).start();
                    }
                    break;
                case 17:
                    if (couponLogin) {
                        couponLogin = false;
                        mHandler.sendEmptyMessage(32);
                    }
                    break;
                case 33:
                    // An expired session: log in again and ask once more when the login answers 16
                    // (logged in); a failed login (17) or a second "002" is the failure it is. The
                    // order's re-logins answer here too, and ask nothing.
                    if (!couponsRetried) {
                        couponsRetried = true;
                        couponLogin = true;
                        LoginPostData.rePostData(OilcardAddMoneyOrderSure.this, mHandler);
                        break;
                    }
                case 32:
                case 34:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    oilcardOrderTvCoupomNum.setText("0张可用");
                    break;
                default:
                    break;
            }
        }
    };
}
