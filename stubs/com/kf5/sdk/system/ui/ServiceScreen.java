// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The base of the SDK's screens here: a title and a line saying the service can't be reached,
// since each screen's content comes from KF5's service.
package com.kf5.sdk.system.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ServiceScreen extends Activity {

    public static final String UNREACHABLE = "暂时无法连接客服服务，请稍后再试";

    protected LinearLayout content;

    protected abstract String screenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText(screenTitle());
        title.setTextSize(18);
        title.setTextColor(0xFF222222);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        TextView message = new TextView(this);
        message.setText(UNREACHABLE);
        message.setTextColor(0xFF666666);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad, 0, 0);
        content.addView(message);
        setContentView(content);
    }
}
