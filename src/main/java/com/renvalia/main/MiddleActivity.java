package com.renvalia.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.renvalia.publics.klogutil.KLog;

/**
 * Deep link landing screen: LinkedME opens this screen (WXApplication names it as its handle
 * activity) for a link that opened the app. It hands the link's tab ("vip", "circles" or a tab
 * index) and page (h5Url) to the main screen, which switches to them, and closes.
 * The main screen is named by its class name so that the application class, which names this
 * screen, does not need the main screen's classes.
 */
public class MiddleActivity extends AppCompatActivity {

    static final String MAIN_ACTIVITY = "com.renvalia.main.MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), MAIN_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = getIntent().getData();
        // getQueryParameter throws on an opaque URI such as mailto:x, so only hierarchical links
        // are read. Without data, the main screen opens with no extras.
        if (data != null && data.isHierarchical()) {
            String tab = data.getQueryParameter("tab");
            String h5Url = data.getQueryParameter("h5Url");
            KLog.i("link: " + data);
            if (!TextUtils.isEmpty(tab)) {
                intent.putExtra("tab", tab);
                try {
                    // A numeric tab such as "2" is sent as both "tab" and index 2; "vip" is sent
                    // only as "tab".
                    intent.putExtra("index", Integer.parseInt(tab));
                } catch (NumberFormatException e) {
                    // a named tab ("vip", "circles")
                }
            }
            if (!TextUtils.isEmpty(h5Url)) {
                intent.putExtra("h5Url", h5Url);
            }
        }
        startActivity(intent);
        // Closing here keeps this screen out of the back stack.
        finish();
    }
}
