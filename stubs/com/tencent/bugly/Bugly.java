// Stand-in for Tencent Bugly (com.tencent.bugly): served (com.tencent.bugly:crashreport_upgrade
// 1.4.2) but its classes fail bytecode verification on the JVM (VerifyError: no stack map frames),
// so the app can't start with it under Robolectric (README); its crash reports and upgrade checks
// go to Bugly's servers, which can't be reached here. init takes its settings and reports
// nothing; crashes stay the app's own.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private Bugly() {
    }

    public static synchronized void init(Context context, String id, boolean isDebug) {
    }
}
