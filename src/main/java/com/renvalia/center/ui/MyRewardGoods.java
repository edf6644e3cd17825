package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.shop.ui.ShoppingAddressSelectList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换实物奖品：显示奖品（"data" 里的 JSON），选择收货地址后兑换；成功后通知奖品列表刷新并打开兑换成功页
 */
public class MyRewardGoods extends BaseActivity {

    /**
     * The request code and the result code are both 1. The address list must finish with result
     * code 1 and the extras "id", "name", "mobile", "area" and "detailAddress". A cancelled pick
     * keeps the previous address.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int RESULT_ADDRESS = 1;

    private String driverFileID = "";
    private String receivedPrizeID = "";
    /**
     * This is empty until an address is picked, and the exchange button refuses to submit while it
     * is empty.
     */
    private String addressId = "";
    private LinearLayout addressNoLl, addressYesLl;
    private TextView addressNameTv, addressPhoneTv, addressInfoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_goods);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("兑换奖品");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressNoLl = (LinearLayout) findViewById(R.id.reward_goods_address_no);
        addressYesLl = (LinearLayout) findViewById(R.id.reward_goods_address_yes);
        addressNameTv = (TextView) findViewById(R.id.reward_goods_address_name);
        addressPhoneTv = (TextView) findViewById(R.id.reward_goods_address_phone);
        addressInfoTv = (TextView) findViewById(R.id.reward_goods_address_info);
        showPrize();
        findViewById(R.id.reward_goods_address_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRewardGoods.this, ShoppingAddressSelectList.class);
                // This passes the current selection, which is empty before the first pick.
                intent.putExtra("id", addressId);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });
        findViewById(R.id.reward_goods_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressId)) {
                    MyToast.t(MyRewardGoods.this, "请选择收货地址");
                    return;
                }
                exchange();
            }
        });
    }

    private void showPrize() {
        try {
            // A missing or malformed "data" is caught here. The screen then stays blank and both
            // ids remain empty strings, and exchange would send those empty ids.
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            driverFileID = data.optString("driverFileID");
            receivedPrizeID = data.optString("reveivedPrizeID");
            ((TextView) findViewById(R.id.reward_goods_name)).setText(data.optString("prizeName"));
            ((TextView) findViewById(R.id.reward_goods_desc)).setText(data.optString("description"));
            ((TextView) findViewById(R.id.reward_goods_count)).setText("集齐" + data.optString("exchangeCount") + "个碎片可兑换");
            ImageView img = (ImageView) findViewById(R.id.reward_goods_img);
            Glide.with(this).load(data.optString("prizeImg"))
                    .apply(new RequestOptions().placeholder(R.drawable.default_img_200))
                    .into(img);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void exchange() {
        Map<String, String> map = new HashMap<>();
        // The user id is the stored "cardid" value.
        map.put("userId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("driverFileId", driverFileID);
        map.put("addressId", addressId);
        map.put("receivedPrizedId", receivedPrizeID);
        MyHttpRequest.getDefault().postRequestCompat(this, C.getRewardrExchange, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // getBoolean throws if "isSuccess" is absent, so such a reply leaves onSuccess
                // with an exception instead of a toast.
                if (jsonObject.getBoolean("isSuccess")) {
                    // 我的奖品页收到 "refresh" 广播后从第一页重新加载
                    Intent refresh = new Intent();
                    // This is an unscoped broadcast with the bare action "refresh", so every
                    // receiver registered for that action gets it. It is sent before finish so the
                    // prize list reloads while this page closes.
                    refresh.setAction("refresh");
                    sendBroadcast(refresh);
                    startActivity(new Intent(MyRewardGoods.this, MyRewardSuccess.class));
                    finish();
                } else {
                    MyToast.t(MyRewardGoods.this, jsonObject.optString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.show("兑换失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_ADDRESS && data != null) {
            addressId = data.getStringExtra("id");
            addressNoLl.setVisibility(View.GONE);
            addressYesLl.setVisibility(View.VISIBLE);
            addressNameTv.setText(data.getStringExtra("name"));
            addressPhoneTv.setText(data.getStringExtra("mobile"));
            // The area and the detail address are joined with no separator between them.
            addressInfoTv.setText(data.getStringExtra("area") + data.getStringExtra("detailAddress"));
        }
    }
}
