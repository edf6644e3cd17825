/*
 * Base activity implementing IBaseView. onCreate inflates the layout from getLayout, stores itself
 * in sContext, then runs initView, initPresenter and processLogic in that order, so presenters are
 * built after views are bound and the logic runs last. The loading dialog is created lazily on
 * resume, and showLoading and hideLoading act only when its state differs from the one requested.
 */
package com.renvalia.mvp;

import android.content.Context;
import android.os.Bundle;

import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;

public abstract class MvpBaseActivity extends BaseActivity implements IBaseView {

    private LoadingDialog dialog;
    public MvpBaseActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        this.sContext = this;
        initView();
        initPresenter();
        processLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog first exists here, after onCreate has finished, so a showLoading call made
        // from processLogic finds it null and shows nothing.
        createDialog();
    }

    //初始化布局,设置id等操作
    protected abstract void initView();

    //设置当前activity的布局,完成当前操作必须,
    protected abstract int getLayout();

    //初始化当前Presenter,创建model,绑定通信帮助Presenter
    protected abstract void initPresenter();

    //逻辑处理视图展示等
    protected abstract void processLogic();

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 获取数据显示loading等
     */
    private void createDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
    }

    @Override
    public void showLoading() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
