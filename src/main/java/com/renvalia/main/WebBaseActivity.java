/*
 * Base FragmentActivity for web screens, mainly adding initState, which sets a transparent status
 * bar with dark icons through ImmersionBar; subclasses call it themselves.
 */
package com.renvalia.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;

public class WebBaseActivity extends FragmentActivity {
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 状态栏设置统一处理
     */
    public void initState() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt);
        // The 0.2 alpha is left out on Xiaomi, ZTE and Meizu devices, matched by manufacturer
        // regardless of case.
        if (!"Xiaomi".equalsIgnoreCase(getManufacturer()) && !"ZTE".equalsIgnoreCase(getManufacturer())
                && !"MEIZU".equalsIgnoreCase(getManufacturer())) {
            mImmersionBar.statusBarAlpha(0.2f);
        }
        KLog.i("手机型号："+getManufacturer());
        // init() applies the settings, so it must come after every option set above.
        mImmersionBar.init();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
