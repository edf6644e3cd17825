// Stand-in for the UnionPay payment SDK's payment screen (com.unionpay.uppay): not served. There
// is no UnionPay service to pay through, so it returns at once with "pay_result" = "fail" (or the
// answer a test set with UPPayAssistEx.setTestAnswer).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_ANSWER = "com.unionpay.answer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String answer = getIntent().getStringExtra(EXTRA_ANSWER);
        Intent data = new Intent();
        data.putExtra("pay_result", answer == null ? "fail" : answer);
        setResult(RESULT_OK, data);
        finish();
    }
}
