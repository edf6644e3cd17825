/*
 * Shared base for the login fragments. It inflates and binds the subclass layout once, creates a
 * loading dialog and a LoginRelationPresenter, and implements the presenter's view callbacks.
 * Subclasses supply the layout, the view setup and the button or code-label state changes through
 * abstract methods, which the callbacks call after success or failure. After a successful code
 * login or password login, it calls EMClientUtil's login and BindGeTuiUtil.bindGeTuiId. It then
 * posts a sticky LoginEvent, sets result 1 on the activity, navigates home and finishes the
 * activity.
 */
package com.renvalia.startLogin.loginfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.mvp.presenter.LoginRelationPresenter;
import com.renvalia.mvp.view.ILoginRelateView;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.getui.BindGeTuiUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLoginFragment extends RxFragment implements ILoginRelateView {

    /**
     * Created in onViewCreated, so it is still null while initViews runs.
     */
    protected LoginRelationPresenter mPresenter;

    public Activity mActivity;

    public Context mContext;

    private LoadingDialog dialog;

    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept when the view is created again; returning it skips a second
        // inflate and bind, though onViewCreated still runs initViews again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the subclass setup on the cached root after binding, then builds the dialog once
        // and a new presenter each time this runs.
        initViews(rootView);
        createDialog();
        mPresenter = new LoginRelationPresenter(mActivity, this);
    }

    private void createDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(mContext);
        }
    }

    @Override
    public void showLoading() {
        // The isShowing checks keep show and dismiss from being repeated.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Any exception from dismiss is printed and swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getAuthCodeSuccess() {
        hideLoading();
    }

    @Override
    public void getAuthCodeError(String message) {
        // A null rootView is treated as a destroyed view, and the callback is dropped.
        if (isViewDestroy()) {
            return;
        }
        hideLoading();
        showToast(message);
        // Lets the subclass stop its countdown and re-enable the code label.
        resetAuthcode_Etphone();
    }

    @Override
    public void wechatLoginSuccess() {
        hideLoading();
    }

    @Override
    public void wechatLoginError(String message) {
        showToast(message);
        hideLoading();
    }

    @Override
    public void authLoginSuccess(String message) {
        if (isViewDestroy()) {
            return;
        }
        hideLoading();
        showToast(message);
        KLog.e("authLoginSuccess");
        //环信登录
        EMClientUtil.getInstance().login(mActivity);
        BindGeTuiUtil.bindGeTuiId();
        // Posted as sticky, so a subscriber that registers later still receives the logged-in
        // event.
        EventBus.getDefault().postSticky(new LoginEvent(true));
        mActivity.setResult(1);
        // notifyJump runs only while a presenter exists; gotoHome and finish run either way.
        if (mPresenter != null) {
            NavigationUtil.notifyJump(mActivity);
        }
        NavigationUtil.gotoHome(mActivity);
        mActivity.finish();
    }

    @Override
    public void authLoginError(String message) {
        if (isViewDestroy()) {
            return;
        }
        hideLoading();
        // After a failed code login, the subclass re-enables fetching a code.
        enableAuthcodeGet();
        showToast(message);
    }

    private boolean isViewDestroy() {
        return rootView == null;
    }

    @Override
    public void pwdLoginSuccess() {
        KLog.e("pwdLoginSuccess");
        hideLoading();
        BindGeTuiUtil.bindGeTuiId();
        EMClientUtil.getInstance().login(mActivity);
        EventBus.getDefault().postSticky(new LoginEvent(true));
        mActivity.setResult(1);
        if (mPresenter != null) {
            NavigationUtil.notifyJump(mActivity);
        }
        NavigationUtil.gotoHome(mActivity);
        mActivity.finish();
    }

    @Override
    public void pwdLoginError(String message) {
        hideLoading();
        // Unlike the code-login error, this re-enables the login button rather than the code
        // label, and it has no destroyed-view check.
        enableStateSubmit();
        showToast(message);
    }

    protected abstract void cancelTaskAndBack();

    /***
     * 登录按钮设置成可用状态
     */
    protected abstract void enableStateSubmit();

    /***
     * 重置验证码获取按钮，设置成可用状态
     */
    protected abstract void enableAuthcodeGet();


    /**
     * Stops any code countdown and restores the code label and phone field; called after a failed
     * code request.
     */
    protected abstract void resetAuthcode_Etphone();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Receives the bound root view after binding and before the presenter is created.
     */
    protected abstract void initViews(View rootView);


    public void showToast(String message){
        // Null or empty messages show nothing.
        if(TextUtils.isEmpty(message)){
            return;
        }
        MyToast.t(message);
    }

}
