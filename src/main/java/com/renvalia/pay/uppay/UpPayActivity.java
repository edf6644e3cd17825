/*
 * Starts a UnionPay payment for the transaction number passed in the "tn" intent extra as soon as
 * the activity is created. It then turns the plug-in's reply into a result code for the caller.
 * onActivityResult compares the "pay_result" string case-insensitively, sets the matching code and
 * finishes.
 */
package com.renvalia.pay.uppay;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.klogutil.KLog;

/**
 * 银联支付
 */
public class UpPayActivity extends BaseActivity {
    private final String mMode = "00";
    private String tn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pay_demo);
        Intent intent = getIntent();
        tn = intent.getStringExtra("tn");
        UPPayAssistEx.startPay(this, null, null, tn, mMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            // A null reply returns without setting a result or finishing. Any pay_result other
            // than the three handled strings does the same.
            return;
        }

        String str = data.getExtras().getString("pay_result");
        KLog.i("pay_result===" + str);
        // 结果码：1 成功，3 失败，5 取消
        if (str.equalsIgnoreCase("success")) {
            UpPayActivity.this.setResult(1, new Intent());
            this.finish();
        } else if (str.equalsIgnoreCase("fail")) {
            UpPayActivity.this.setResult(3, new Intent());
            this.finish();
        } else if (str.equalsIgnoreCase("cancel")) {
            UpPayActivity.this.setResult(5, new Intent());
            this.finish();
        }
    }
}
