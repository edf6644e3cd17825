package com.renvalia.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.renvalia.R;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.OkGoUtil;

/**
 * Base of the app's screens. It keeps the screen as mContext, binds the screen's ButterKnife
 * views whenever its content view is set (the subclasses that have a _ViewBinding and no bind
 * call of their own rely on that), sets up the status bar (initState), shows toasts, and holds the
 * time the screen was created (set by WXApplication's lifecycle callback) for the page-stay
 * report that subclasses send from onActivityDestroyBuried.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected BaseActivity mContext;
    protected ImmersionBar mImmersionBar;
    /** when the screen was created (WXApplication sets it in onActivityCreated) */
    private long startTime;
    /** the page-stay report set by setBuried, sent when the screen is destroyed */
    private HashMap<String, String> buriedMap;

    /** the common search title bar: called with the text the user searches for */
    public interface OnCommonSearchListener {
        void onSearch(String key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Some screens set their content before calling super.onCreate, so mContext is set here
        // and in setContentView.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after every content change. A screen that sets its content twice is bound
        // twice, and each layout must have every required view.
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    private void bindViews() {
        mContext = this;
        ButterKnife.bind(this);
    }

    /**
     * 状态栏设置统一处理
     */
    public void initState() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt);
        // Xiaomi, ZTE and Meizu keep a fully transparent bar; other makers get a 0.2 tint behind
        // the dark status bar font.
        if (!"Xiaomi".equalsIgnoreCase(getManufacturer()) && !"ZTE".equalsIgnoreCase(getManufacturer())
                && !"MEIZU".equalsIgnoreCase(getManufacturer())) {
            mImmersionBar.statusBarAlpha(0.2f);
        }
        // The settings above take effect only here, so anything added to the bar must come before
        // init().
        mImmersionBar.init();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public void showToast(String message) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MyToast.t(message);
    }

    public void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when editText is null, so callers need not check.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** 请求失败的提示(按失败原因) */
    public <T> void onErrorTips(Response<T> response) {
        OkGoUtil.onErrorTips(this, response);
    }

    /** 请求失败的提示(按出错信息) */
    public void onErrorTips(String msg) {
        OkGoUtil.onErrorTips(msg);
    }

    /**
     * 公共搜索标题栏：返回键、输入框(键盘的搜索键)、搜索按钮和清除按钮；搜索时把输入的内容交给监听
     */
    public void initCommonSearchTitle(String defaultContent, OnCommonSearchListener onCommonSearchListener) {
        // The layout must contain et_search, iv_back, tv_search and iv_delete; if one is missing,
        // this method fails with a NullPointerException.
        EditText etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            hideSoftInput(etSearch);
            onBackPressed();
        });
        // Only the keyboard's search action triggers a search. Returning false lets the keyboard's
        // own handling run as well.
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (onCommonSearchListener != null) {
                    onCommonSearchListener.onSearch(etSearch.getText().toString());
                }
                hideSoftInput(etSearch);
            }
            return false;
        });
        // With no listener this button does nothing, not even hide the keyboard. The keyboard's
        // search key hides the keyboard either way.
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            if (onCommonSearchListener != null) {
                hideSoftInput(etSearch);
                onCommonSearchListener.onSearch(etSearch.getText().toString());
            }
        });
        findViewById(R.id.iv_delete).setOnClickListener(v -> etSearch.getText().clear());
        etSearch.setHint(defaultContent);
    }

    /** 页面停留打点：页面编号 */
    public void setBuried(String eventName) {
        setBuried(eventName, new HashMap<>());
    }

    /**
     * Page stay tracking: the page number, the seconds stayed (since the page was created) and the
     * page's own parameters. Screens call it from onActivityDestroyBuried; WXApplication's
     * onActivityDestroyed sends it (StatisticAnalysisUtil.buriedPointNoBaidu).
     */
    public void setBuried(String eventName, HashMap<String, String> map) {
        // Writes into the caller's map and replaces any eventName and stayTime it already held.
        map.put("eventName", eventName);
        // Whole seconds, rounded down. Created at 1,000 ms and reported at 61,500 ms gives "60".
        map.put("stayTime", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
        buriedMap = map;
    }

    public HashMap<String, String> getBuriedMap() {
        return buriedMap;
    }

    /**
     * Called as the screen is destroyed: screens that report their stay override it and call
     * setBuried with their page code.
     */
    protected void onActivityDestroyBuried() {
    }

    @Override
    protected void onDestroy() {
        // Must run before super.onDestroy. That call dispatches onActivityDestroyed to
        // WXApplication, which sends buriedMap, so a map set later would miss this report.
        onActivityDestroyBuried();
        super.onDestroy();
    }
}
