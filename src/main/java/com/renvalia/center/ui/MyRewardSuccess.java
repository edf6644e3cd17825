/*
 * Confirmation screen for a completed exchange: it sets the title and hint text, lets the back
 * button close it, and lets the view-order button open MyOrderActivity.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.shop.ui.MyOrderActivity;

/**
 * 兑换成功页面
 */

public class MyRewardSuccess extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    private TextView look;//查看订单 button;
    private TextView txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rewards_success);
        initState();
        back = findViewById(R.id.common_title_back);
        title = findViewById(R.id.common_title_txt);
        title.setText("兑换");
        txt = findViewById(R.id.reward_success_txt);
        look = findViewById(R.id.reward_success_look);
        txt.setText("您可以在“我的订单”中查看");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRewardSuccess.this, MyOrderActivity.class);
                startActivity(intent);
                // Finishing after starting the order list means going back from that list does not
                // return to this confirmation screen.
                finish();
            }
        });


    }
}
