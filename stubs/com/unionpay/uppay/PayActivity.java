// Stand-in for the UnionPay payment SDK's payment screen (com.unionpay.uppay): not served. There
// is no UnionPay service to pay through, so it returns at once with "pay_result" = "fail".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
