package com.renvalia.shop.ui;

import android.os.Bundle;

/**
 * 会员订单评价：会员订单的商品由 ShopPingJiaActivity 的商品评价完成（同一 "jsonObject" 订单数据）。
 * 启动方在 "type" 中放的是订单类型编号（int），这里换成商品评价的 "goods"。
 */
public class ShopPingJiaMemberActivity extends ShopPingJiaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", "goods");
        super.onCreate(savedInstanceState);
    }
}
