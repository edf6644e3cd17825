package com.renvalia.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
        mImmersionBar.init();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MyToast.t(message);
    }

    public void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
     * Called as the screen is destroyed: screens that report their stay override it and call
     * setBuried with their page code.
     */
    protected void onActivityDestroyBuried() {
    }

    @Override
    protected void onDestroy() {
        onActivityDestroyBuried();
        super.onDestroy();
    }
}
