// Stand-in for the Alipay SDK (com.alipay.sdk): served (com.alipay.sdk:alipaysdk-android) but a
// payment is decided by the Alipay app or Alipay's servers, which can't be reached here (README).
// Every payment is answered unpaid, as the SDK answers when it can't reach Alipay:
// resultStatus 6002 (network error).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String VERSION = "15.8.40";

    public PayTask(Activity activity) {
    }

    private static Map<String, String> answer() {
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6002");
        unpaid.put("memo", "网络连接出错");
        unpaid.put("result", "");
        return unpaid;
    }

    /**
     * orderInfo goes unread here. The SDK sends it on to Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return answer();
    }

    /** The older form: the same answer as "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> a = answer();
        return "resultStatus={" + nonNull(a.get("resultStatus")) + "};memo={" + nonNull(a.get("memo"))
                + "};result={" + nonNull(a.get("result")) + "}";
    }

    public String getVersion() {
        return VERSION;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
