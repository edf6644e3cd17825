/*
 * Shows a failed package order rebuilt from the launching intent's extras and lets the user retry
 * payment through one of three screens, chosen by the payId extra. onCreate runs findViewById,
 * initData and onClick in that order, because initData displays the fields findViewById copies
 * from the intent. Each retry screen is started for a result with request code 1, 2 or 3.
 * onActivityResult reads each code's result codes and posts an order-status update through
 * upOrderStatus. On success it opens YcbPaySuccessActivity with the package name and the
 * isGiveFriend flag, then finishes.
 */
package com.renvalia.yangchebao.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpClient;
import com.renvalia.main.BaseActivity;
import com.renvalia.newproject.bighealth.ui.BigHealthWebActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 养车宝 支付失败页面
 */
public class YcbPayFailActivity extends BaseActivity {
    private LinearLayout backLin;
    private TextView okTV, dateTV, taocanNameTV, taocanInfoTV, storeTV, payNumTV, orderSnTV, payTypeTV, payStatusTV, moneyTV;
    private ImageView taocanImgIV;

    /**
     * Order details copied from intent extras in findViewById; an absent extra leaves the field
     * null, and payId picks the retry route in the pay button handler.
     */
    private String orderSn, storeName, number, money, payType, payId, taocanInfo;
    private Button payBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_health_pay_fail);
        // Must run before initData, which shows the values this step reads from the intent.
        findViewById();
        initData();
        onClick();

    }

    /**
     * No-argument overload of the platform lookup: binds the views, applies the bundled font and
     * copies the intent extras into fields.
     */
    private void findViewById() {
        backLin = (LinearLayout) findViewById(R.id.big_health_payfail_back);
        okTV = (TextView) findViewById(R.id.big_health_payfail_oktxt);
        dateTV = (TextView) findViewById(R.id.big_health_payfail_datetxt);
        taocanNameTV = (TextView) findViewById(R.id.big_health_payfail_taocanname);
        taocanInfoTV = (TextView) findViewById(R.id.big_health_payfail_taocaninfo);
        taocanImgIV = (ImageView) findViewById(R.id.big_health_payfail_taocanimg);
        storeTV = (TextView) findViewById(R.id.big_health_payfail_fuwushangtxt);
        payNumTV = (TextView) findViewById(R.id.big_health_payfail_numtxt);
        orderSnTV = (TextView) findViewById(R.id.big_health_payfail_orderSntxt);
        payTypeTV = (TextView) findViewById(R.id.big_health_payfail_payTyeptxt);
        payStatusTV = (TextView) findViewById(R.id.big_health_payfail_statusTxt);
        moneyTV = (TextView) findViewById(R.id.big_health_payfail_moneytxt);
        payBtn = (Button) findViewById(R.id.big_health_payfail_paybtn);

        //加载工程中字库
        Typeface type = Typeface.createFromAsset(getAssets(), "MFLANGQIAN_NONCOMMERCIAL-REGULAR.OTF");
        // Only the package name uses the asset font; createFromAsset throws at startup if the
        // asset is absent.
        taocanNameTV.setTypeface(type);


        orderSn = getIntent().getStringExtra("orderSn");
        storeName = getIntent().getStringExtra("storeName");
        number = getIntent().getStringExtra("number");
        // For a missing money extra, the later "￥" + money concatenation displays the text null.
        money = getIntent().getStringExtra("money");
        payType = getIntent().getStringExtra("payType");
        payId = getIntent().getStringExtra("payId");

    }

    private void initData() {
        try {
            String goodsStr = getIntent().getStringExtra("taocanInfo");
            // A null or malformed taocanInfo extra makes this constructor throw, which drops
            // straight to the catch block.
            JSONObject goodsObject = new JSONObject(goodsStr);
            taocanNameTV.setText(goodsObject.getString("packageName"));
            taocanInfoTV.setText(goodsObject.getString("desc"));
            // getString throws for a missing key, so packageName, desc and image are all required
            // for the image to load.
            String goodsImg = goodsObject.getString("image");
            if (!"".equals(goodsImg)) {
                // The part of the image name before its first underscore becomes a directory, e.g.
                // "12_ab.jpg" loads .../goods/12/12_ab.jpg; a name with no underscore makes
                // indexOf return -1 and substring throw, landing in the catch.
                Glide.with(this).load("http://www.shop.example/app/im/shop/store/goods/" + goodsImg.substring(0, goodsImg.indexOf("_")) + "/" + goodsImg)
                        .centerCrop().placeholder(R.drawable.shop_image2).into(taocanImgIV);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Overwrites any name already set; this text is what later goes out as the "info" and
            // "taocanName" extras.
            taocanNameTV.setText("数据加载失败");
        }
        storeTV.setText(storeName);
        payNumTV.setText(number);
        orderSnTV.setText(orderSn);
        payTypeTV.setText(payType);
        moneyTV.setText("￥" + money);
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Shows the device's time when the page opens, not a time carried by the order.
        dateTV.setText(String.valueOf(sdf.format(new Date())));
    }

    private void onClick() {
        backLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm text leaves this flow for the home screen instead of returning to
                // the previous one.
                Intent intent = new Intent(YcbPayFailActivity.this, YcbHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // payId "0" starts BasePayDemoActivity (request 1), "3" the WeChat pay screen
                // (request 2), "4" BigHealthWebActivity (request 3); any other value, including
                // null, does nothing.
                if ("0".equals(payId)) {
                    //支付宝支付
                    Intent payIntent = new Intent(YcbPayFailActivity.this, BasePayDemoActivity.class);
                    payIntent.putExtra("operationName", "养车宝");    //业务类型标识
                    payIntent.putExtra("orderSn", orderSn);    //订单编号
                    payIntent.putExtra("money", money);           //应付金额
                    // Sends the displayed name, so a JSON failure sends the fallback text.
                    payIntent.putExtra("info", taocanNameTV.getText());
                    startActivityForResult(payIntent, 1);
                } else if ("3".equals(payId)) {

                    //动态监测微信版本
                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(YcbPayFailActivity.this, "YOUR_WX_APP_ID");
                    // Payment is offered only when the installed app reports an API level at or
                    // above this fixed threshold; otherwise a toast explains it is unavailable.
                    boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
                    if (isPaySupported) {
                        //微信支付
                        Intent intent = new Intent(YcbPayFailActivity.this, WXPayEntryActivity.class);
                        // The prepared pay payload is passed on unchanged from this screen's own
                        // intent.
                        intent.putExtra("wxPayInfo", getIntent().getStringExtra("wxPayInfo"));
                        startActivityForResult(intent, 2);
                    } else {
                        MyToast.t(YcbPayFailActivity.this, "您当前还未安装微信应用，无法使用微信支付。");
                        payBtn.setEnabled(true);
                    }

                } else if ("4".equals(payId)) {
                    Intent webIntent = new Intent(YcbPayFailActivity.this, BigHealthWebActivity.class);
                    webIntent.putExtra("busiDesc", "养车宝");    //业务类型标识
                    webIntent.putExtra("orderSn", orderSn);    //订单编号
                    webIntent.putExtra("money", money);           //应付金额
                    startActivityForResult(webIntent, 3);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String upOrderId;
        String payStatus;
        // Request 1 results: 1 posts status "0" and moves to the success page, 5 shows the
        // returned payMessage, and 2 and 3 post status "1" and keep this page open.
        if (requestCode == 1) {
            switch (resultCode) {
                //成功
                case 1:
                    upOrderId = data.getStringExtra("payResult");
                    upOrderId = "0";
                    payStatus = data.getStringExtra("payStatus");
                    if ("0".equals(upOrderId)) {
                        // upOrderStatus takes the status code first and the returned payStatus
                        // extra second, which it sends as payCode.
                        upOrderStatus(upOrderId, payStatus);
                    }
                    payBtn.setEnabled(true);
                    Intent intent = new Intent(YcbPayFailActivity.this, YcbPaySuccessActivity.class);
                    intent.putExtra("taocanName", taocanNameTV.getText().toString());
                    intent.putExtra("isGiveFriend", getIntent().getStringExtra("isGiveFriend"));
                    startActivity(intent);
                    finish();
                    break;
                case 5:
                    MyToast.t(this, data.getStringExtra("payMessage"));
                    break;
                case 2:
                    upOrderId = "1";
                    payStatus = data.getStringExtra("payStatus");
                    if ("1".equals(upOrderId)) {
                        upOrderStatus(upOrderId, payStatus);
                    }
                    break;
                case 3:
                    upOrderId = "1";
                    payStatus = data.getStringExtra("payStatus");
                    if ("1".equals(upOrderId)) {
                        upOrderStatus(upOrderId, payStatus);
                    }
                    break;
                default:
                    break;

            }
        } else if (requestCode == 2) {
            // Request 2 handles the same codes as request 1 except 2; any other code is ignored.
            switch (resultCode) {
                case 1:
                    upOrderId = "0";
                    payStatus = data.getStringExtra("payStatus");
                    if ("0".equals(upOrderId)) {
                        upOrderStatus(upOrderId, payStatus);
                    }
                    payBtn.setEnabled(true);
                    Intent intent = new Intent(YcbPayFailActivity.this, YcbPaySuccessActivity.class);
                    intent.putExtra("taocanName", taocanNameTV.getText().toString());
                    intent.putExtra("isGiveFriend", getIntent().getStringExtra("isGiveFriend"));
                    startActivity(intent);
                    finish();
                    break;
                case 5:
                    MyToast.t(this, data.getStringExtra("payMessage"));
                    break;
                case 3:
                    upOrderId = "1";
                    payStatus = data.getStringExtra("payStatus");
                    if ("1".equals(upOrderId)) {
                        upOrderStatus(upOrderId, payStatus);
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == 3) {
            // Request 3 reads a "result" extra instead: code 0 goes ahead only when data exists
            // and result is "0", code 1 posts status "1" only when result is "1", and other codes
            // are ignored.
            switch (resultCode) {
                case 0:
                    if (data == null || !"0".equals(data.getStringExtra("result"))) {
                        break;
                    }
                    upOrderId = "0";
                    payStatus = data.getStringExtra("result");
                    if ("0".equals(payStatus)) {
                        upOrderStatus(upOrderId, payStatus);
                    }
                    payBtn.setEnabled(true);
                    Intent intent = new Intent(YcbPayFailActivity.this, YcbPaySuccessActivity.class);
                    intent.putExtra("taocanName", taocanNameTV.getText().toString());
                    intent.putExtra("isGiveFriend", getIntent().getStringExtra("isGiveFriend"));
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    upOrderId = "1";
                    payStatus = data.getStringExtra("result");
                    if ("1".equals(payStatus)) {
                        upOrderStatus(upOrderId, payStatus);
                    }

                    break;
            }
        }
        // Called after the local handling, so the base class sees every result even when this page
        // has just finished.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a JSON body {orderId, updateType "1", updateStatus, payCode} to C.bighealthUpOrder;
     * the payId parameter shadows the field and receives the returned status extra, not the route
     * code.
     */
    private void upOrderStatus(String updateStatus, String payId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderSn);
        map.put("updateType", "1");
        map.put("updateStatus", updateStatus);
        map.put("payCode", payId);
        String jsonDoc = XJson.mapToJsonObject(map);
        // The result callback is empty, so the server's reply never changes this screen.
        HttpClient hc = new HttpClient(this, true, false).mSetOnGetResultListener(new HttpClient.mGetResultListener() {
            @Override
            public void mOnResult(int ret, JSONObject jsonData) {
            }
        });
        hc.execute(new String[]{C.bighealthUpOrder, jsonDoc});
    }
}
