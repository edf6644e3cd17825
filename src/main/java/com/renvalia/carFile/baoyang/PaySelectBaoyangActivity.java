/*
 * Lets the user pick one of three payment routes for a maintenance package order and hands the
 * order to the matching payment screen. Order data comes from intent extras read in findViewById.
 * The option rows set payType, and the pay button uses it to start BasePayDemoActivity with
 * request code 1, fetch a WeChat prepay id and then start WXPayEntryActivity with code 2, or start
 * ConstructionBankWebActivity with code 3. onActivityResult turns each screen's result code into
 * the result page or a toast, and re-ticks the agreement box after the agreement page (code 100).
 * Paying is refused while the agreement box is unticked.
 */
package com.renvalia.carFile.baoyang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.alipay.ConstructionBankWebActivity;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择支付方式
 */
public class PaySelectBaoyangActivity extends BaseActivity {
    /**
     * Holds the most recently created instance; onCreate assigns it and nothing in this class
     * clears it.
     */
    public static Activity instens;
    private TextView title;
    private TextView pay;
    private LoadingDialog dialog;
    private LinearLayout xsLin, wyLin, wxLin;
    private ImageView xsImg, wyImg, wxImg;
    /**
     * 1 selects BasePayDemoActivity, 3 selects WeChat and 4 selects ConstructionBankWebActivity;
     * starting at 4 means tapping pay without choosing uses the ConstructionBankWebActivity route.
     */
    private int payType = 4;//支付选择
    private TextView moneyTxtBig, moneyTxtSmall;
    private String payMoney, orderSn, goodsName, busiType, couponMoney, string;//金额 订单号 商品名称
    private String wxPayInfo;//微信支付签名
    /**
     * Read from the "openVip" extra (default false); setVip writes membership flags only when it
     * is true.
     */
    private boolean openVip = false;
    private ImageView payselect_baoyang_choose;
    private TextView payselect_baoyang_xieyi;
    /**
     * Agreement checkbox state; it starts ticked, the checkbox toggles it, and returning from the
     * agreement page sets it back to true.
     */
    private boolean ischoice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select_baoyang);
        initState();
        instens = PaySelectBaoyangActivity.this;
        // Must run after findViewById, because onClick attaches listeners to fields that
        // findViewById assigns; in the other order those fields are still null.
        findViewById();
        onClick();
    }

    private void findViewById() {
        // getExtras() returns null when the launching intent carries no extras, so this screen
        // needs at least those extras to open.
        orderSn = getIntent().getExtras().getString("orderSn");
        // String.valueOf accepts a numeric or text extra alike, so 128.5 and "128.5" both become
        // "128.5"; a missing key becomes the text "null".
        payMoney = String.valueOf(getIntent().getExtras().get("payMoney"));
        goodsName = String.valueOf(getIntent().getExtras().get("goodsName"));
        busiType = getIntent().getExtras().getString("busiType");
        openVip = getIntent().getExtras().getBoolean("openVip", false);
        title = (TextView) findViewById(R.id.common_title_txt);
        title.setText("支付");
        moneyTxtBig = (TextView) findViewById(R.id.payselect_vip_price1);
        moneyTxtSmall = (TextView) findViewById(R.id.payselect_vip_price2);
        payselect_baoyang_choose = (ImageView) findViewById(R.id.payselect_baoyang_choose);
        payselect_baoyang_xieyi = (TextView) findViewById(R.id.payselect_baoyang_xieyi);
        // Splits the amount at the point for two text sizes: "128.5" shows "128." and "5", while
        // "128" shows "128." and "00"; the fraction is shown as given, not padded.
        if (payMoney.contains(".")) {
            moneyTxtBig.setText(payMoney.split("\\.")[0] + ".");
            moneyTxtSmall.setText(payMoney.split("\\.")[1]);
        } else {
            moneyTxtBig.setText(payMoney + ".");
            moneyTxtSmall.setText("00");
        }
        xsImg = (ImageView) findViewById(R.id.payselect_vip_xiashang_img);
        wyImg = (ImageView) findViewById(R.id.payselect_vip_wangyin_img);
        wxImg = (ImageView) findViewById(R.id.payselect_vip_xiashang_wximg);
        xsLin = (LinearLayout) findViewById(R.id.payselect_vip_xianshang);
        wyLin = (LinearLayout) findViewById(R.id.payselect_vip_wangyin);
        wxLin = (LinearLayout) findViewById(R.id.payselect_vip_xianshang_wx);
        pay = (TextView) findViewById(R.id.payselect_vip_pay);
        dialog = new LoadingDialog(PaySelectBaoyangActivity.this);
    }

    private void onClick() {
        // Each option row only sets payType and repaints the icons; nothing is paid until the pay
        // button is tapped.
        xsLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payType = 1;
                updateSelectImg();
            }
        });
        wxLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payType = 3;
                updateSelectImg();
            }
        });
        wyLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payType = 4;
                updateSelectImg();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement, a toast is shown and no payment screen is started.
                if (!ischoice) {
                    MyToast.t(PaySelectBaoyangActivity.this, "请先同意用户服务协议");
                    return;
                }
                switch (payType) {
                    case 1:    //支付宝
                        // Request code 1 routes this screen's result to the first branch of
                        // onActivityResult.
                        Intent in = new Intent(PaySelectBaoyangActivity.this, BasePayDemoActivity.class);
                        in.putExtra("orderSn", orderSn);
                        in.putExtra("money", payMoney);
                        in.putExtra("goodsName", goodsName);
                        in.putExtra("busiType", busiType);
                        in.putExtra("info", "1");
                        in.putExtra("operationName", "汽车保养套餐");
                        // Sent as true on this route whatever the openVip field holds.
                        in.putExtra("isOpenVip", true);
                        startActivityForResult(in, 1);

                        break;
                    case 3:   //微信
                        // WeChat needs a prepay id from the server first, so its screen is started
                        // later, inside the request callback.
                        getWXPayInfo();
                        break;
                    case 4:  //建行
                        Intent i = new Intent(PaySelectBaoyangActivity.this, ConstructionBankWebActivity.class);
                        i.putExtra("busiDesc", goodsName);
                        i.putExtra("orderSn", orderSn);
                        i.putExtra("money", payMoney);
                        i.putExtra("busiType", busiType);
                        // payType 4 maps to request code 3, and payType 3 to request code 2; the
                        // two numbers are not the same scheme.
                        startActivityForResult(i, 3);
                        break;
                    default:
                        break;
                }
            }
        });
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payselect_baoyang_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag and drawable change together so the icon always matches ischoice.
                if (ischoice) {
                    ischoice = false;
                    payselect_baoyang_choose.setBackgroundResource(R.drawable.unchoosed_grey_30);
                } else {
                    ischoice = true;
                    payselect_baoyang_choose.setBackgroundResource(R.drawable.choosed_grey_30);
                }

            }
        });
        payselect_baoyang_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PaySelectBaoyangActivity.this, WebCommonActivity.class);
                intent.putExtra("url", C.webUrl + "/webApp/staticHtml/userServicesAgreement");
                // Request code 100 makes onActivityResult re-tick the agreement on return,
                // whatever result code comes back.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 获取微信支付签名
     */
    private void getWXPayInfo() {
        String getWxPrepayIdV4 = C.getWxPrepayIdV4;
        Map<String, String> param = new HashMap<>();
        param.put("goodsName", goodsName);
        // The server receives busiType under the busiDesc key, while the
        // ConstructionBankWebActivity route sends goodsName under that key.
        param.put("busiDesc", busiType);
        param.put("money", payMoney);
        param.put("orderSn", orderSn);
        // The body is parsed as JSON in onSuccess and must hold isSuccess, then either
        // resultData.wxPayResult.prepayId or message.
        MyHttpRequest.getDefault().postRequestCompat(PaySelectBaoyangActivity.this, getWxPrepayIdV4, param, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String body) throws Exception {
                JSONObject object = new JSONObject(body);
                if (object.getBoolean("isSuccess")) {
                    // JSONObject getters throw when a key is missing, and onSuccess lets that
                    // exception out to the callback.
                    JSONObject jsonObject = object.getJSONObject("resultData").getJSONObject("wxPayResult");
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(PaySelectBaoyangActivity.this, "YOUR_WECHAT_APP_ID");
                    // 微信客户端支持支付的最低 API 版本
                    boolean isPaySupported = wxapi.getWXAppSupportAPI() >= 570425345;
                    if (isPaySupported) {
                        Intent wxin = new Intent(PaySelectBaoyangActivity.this, WXPayEntryActivity.class);
                        wxin.putExtra("wxPayInfo", jsonObject.getString("prepayId"));
                        // Only the prepay id is passed; the result comes back under request code
                        // 2.
                        startActivityForResult(wxin, 2);
                    } else {
                        MyToast.t(PaySelectBaoyangActivity.this, "您当前还未安装微信应用，无法使用微信支付。");
                        pay.setEnabled(true);
                    }
                } else {
                    // Shows the server's own message and leaves this screen open for another
                    // attempt.
                    MyToast.t(PaySelectBaoyangActivity.this, object.getString("message"));
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * 更新支付选中图标
     */
    private void updateSelectImg() {
        // Cases 1, 3 and 4 each mark exactly one icon as chosen; 0 and any other value clear all
        // three.
        switch (payType) {
            case 1:
                xsImg.setBackgroundResource(R.drawable.choosed_green_48);
                wyImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wxImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                break;
            case 3:
                xsImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wyImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wxImg.setBackgroundResource(R.drawable.choosed_green_48);
                break;
            case 4:
                xsImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wyImg.setBackgroundResource(R.drawable.choosed_green_48);
                wxImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                break;
            case 0:
                xsImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wyImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wxImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                break;
            default:
                xsImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wyImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                wxImg.setBackgroundResource(R.drawable.unchoosed_green_48);
                break;
        }
    }


    /**
     * 保存会员信息
     */
    private void setVip() {
        // Both flags are stored as the text "true" and only when openVip is set; otherwise nothing
        // is written.
        if (openVip) {
            MySharedData.sharedata_WriteString(mContext, "is_vip", "true");
            MySharedData.sharedata_WriteString(mContext, "is_activite", "true");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this route, 1 is success, 2 and 3 open the result page as unpaid, and 5 only shows a
        // toast so the user can choose again.
        if (requestCode == 1) {    //支付宝支付
            switch (resultCode) {
                case 1:
                    setVip();
                    toPayStateShow("ok");
                    finish();
                    break;
                case 2:
                case 3:
                    toPayStateShow("");
                    finish();
                    break;
                case 5:
                    // Prefers the message sent back by the payment screen and falls back to a
                    // generic cancel text.
                    if (data.hasExtra("payMessage")) {
                        MyToast.t(this, data.getStringExtra("payMessage"));
                    } else {
                        MyToast.t(this, "您已取消支付");
                    }
                    break;
            }
        } else if (requestCode == 2) {    //微信支付
            // For WeChat, 1 is success, 3 opens the unpaid result page, and 5 and 6 only show
            // toasts and keep this screen open.
            switch (resultCode) {
                case 1:
                    setVip();
                    toPayStateShow("ok");
                    finish();
                    break;
                case 3:
                    toPayStateShow("");
                    finish();
                    break;
                case 5:
                    MyToast.t(this, "您已取消支付");
                    break;
                case 6:
                    MyToast.t(this, "支付失败");
                    break;
            }
        } else if (requestCode == 3) {     //建行
            // This route reports success as 0 and failure as 1, unlike the other two; any other
            // code leaves the screen unchanged.
            switch (resultCode) {
                case 0:
                    setVip();
                    toPayStateShow("ok");
                    finish();
                    break;
                case 1:
                    toPayStateShow("");
                    finish();
                    break;
            }
        }
        // Returning from the agreement page counts as agreeing, so the box is ticked again even if
        // the user had unticked it.
        if (requestCode == 100) {
            ischoice = true;
            payselect_baoyang_choose.setBackgroundResource(R.drawable.choosed_grey_30);
        }
    }


    /**
     * 跳转支付结果页
     */
    private void toPayStateShow(String state) {
        Intent in = new Intent(this, BaoyangPayState.class);
        in.putExtra("state", state);
        // Callers pass only "ok" or "", neither equals a zero amount, so payTag ends up true in
        // both cases; only "0", "0.0" or "0.00" would make it false.
        if (state.equals("0") || state.equals("0.0") || state.equals("0.00")) {
            in.putExtra("payTag", false);
        } else {
            in.putExtra("payTag", true);
        }
        // The result page opens and this selection screen closes, so going back from the result
        // page does not return here.
        startActivity(in);
        finish();
    }
}
