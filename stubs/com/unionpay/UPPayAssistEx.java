// Stand-in for the UnionPay payment SDK (com.unionpay): not served; a payment is decided by the
// UnionPay app and its servers, which can't be reached here. startPay opens the SDK's payment
// screen for a result as the SDK does, and that screen answers unpaid ("pay_result" = "fail").
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The request code the payment screen's result comes back with. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (context == null || TextUtils.isEmpty(orderInfo)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return PLUGIN_VALID;
    }
}
