/*
 * Shows the outcome of a payment. The payState extra decides it: only the string "true" counts as
 * success, and isXianJinChongZhi picks the success description. The single action button opens
 * MyOrderActivity on success or closes the screen on failure. The back control sends a CLOSE
 * broadcast and then finishes; a statistics event is logged on creation.
 */
package com.renvalia.carFile.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.shop.ui.MyOrderActivity;

public class CarViolationPaySuccessActivity extends BaseActivity {
    private LinearLayout back, ll_success, ll_fail, ll_click;
    private String payState = "";
    private TextView tv_btn, tv_describe_txt;
    private boolean isXianJinChongZhi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation_pay_success);
        initState();

        // A missing extra leaves payState null, which "true".equals treats as failure.
        payState = getIntent().getStringExtra("payState");
        isXianJinChongZhi = getIntent().getBooleanExtra("isXianJinChongZhi", false);

        initView();
        StatService.onEvent(this, "021", "完成支付页", 1);

    }

    private void initView() {

        back = (LinearLayout) findViewById(R.id.pay_result_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //关闭之前界面
                Intent intent = new Intent();
                // An implicit broadcast with action CLOSE, sent before finish so receivers
                // registered for that action hear it as this screen closes.
                intent.setAction("CLOSE");
                sendBroadcast(intent);


                finish();

            }
        });

        ll_success = (LinearLayout) findViewById(R.id.pay_result_ll_success);
        ll_fail = (LinearLayout) findViewById(R.id.pay_result_ll_fail);
        ll_click = (LinearLayout) findViewById(R.id.pay_result_click);
        tv_btn = (TextView) findViewById(R.id.pay_result_tv_txt);
        tv_describe_txt = (TextView) findViewById(R.id.pay_result_describe_txt_tv);

        //支付成功
        if ("true".equals(payState)) {
            if (isXianJinChongZhi) {
                tv_describe_txt.setText("查看本次充值信息");
            } else {
                tv_describe_txt.setText("查看业务办理情况");
            }
            ll_success.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.GONE);
            tv_btn.setText("立即查看");
        } else {
            ll_success.setVisibility(View.GONE);
            ll_fail.setVisibility(View.VISIBLE);
            tv_btn.setText("返回重试");
        }

        ll_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the same success test as the layout, so the button's label and its action
                // always match.
                if ("true".equals(payState)) {
                    Intent intent = new Intent(CarViolationPaySuccessActivity.this, MyOrderActivity.class);
                    startActivity(intent);
                } else {

                    finish();
                }
            }
        });

    }

}
