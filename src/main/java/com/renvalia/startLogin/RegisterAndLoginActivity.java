/*
 * Runs the login/register entry screen, which has a background RecyclerView and buttons that open
 * the register or password-login screens or start a WEIXIN sign-in through UMShareAPI. For WEIXIN,
 * authListener turns the returned profile map into JSON in WXjsonStr, and processWXResult posts
 * its unionid with stored device values to the login endpoint through OkGo. The response callback
 * maps the server code to a Message for MyHandler. On the main thread, MyHandler closes the
 * loading dialog and then finishes with result 1, shows an error, or opens UserLoginByOther with
 * the stored profile. startScroll, stopScroll and destoroyBgView are the IDynamicsBgView
 * callbacks, and the lifecycle methods forward restart, stop and destroy to the presenter.
 */
package com.renvalia.startLogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.mvp.presenter.LoginDynamicsBGPresenter;
import com.renvalia.mvp.view.IDynamicsBgView;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.UserInfoService;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册页
 */

public class RegisterAndLoginActivity extends MvpBaseActivity implements IDynamicsBgView {
    @BindView(R.id.img_gift)
    ImageView mImgGift;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.img_weixin)
    ImageView mImgWeixin;
    @BindView(R.id.ll_look)
    LinearLayout mLlLook;
    @BindView(R.id.rv_scrolling)
    RecyclerView mRecyclerView;

    /**
     * Created in initPresenter on the main thread. The login callback posts outcome codes 16 to 19
     * to it, so all dialog, toast and navigation work happens in handleMessage.
     */
    private RegisterAndLoginActivity.MyHandler mHandler;
    private LoadingDialog dialog;
    /**
     * WEIXIN profile as JSON, written by authListener.onComplete and parsed again by
     * processWXResult and by handler case 19. It must be set before either of them runs, and it
     * starts empty.
     */
    private String WXjsonStr = "";
    public static String weixinCode;
    /**
     * Login type, sent as tp and forwarded as the type extra. It is set to "11" in the WEIXIN
     * click branch before authorization starts.
     */
    private String otherType;

    private LoginDynamicsBGPresenter mPresenter;
    /**
     * Replaced on each startScroll call, so stopScroll cancels only the timer created last.
     */
    private Timer timer;

    /**
     * 滚动动画
     */
    @Override
    public void startScroll(){
        // Daemon timer (true), so it does not keep the process alive. The first tick comes after
        // 500 ms and then one every 180 ms, each scrolling 20 px, which is about 20 / 0.18 ≈ 111
        // px per second.
        timer = new Timer(true);
        timer.schedule(new MyTimer(), 500, 180);
    }

    /**
     * 结束动画
     */
    @Override
    public void stopScroll(){
        // Null if startScroll never ran. A cancelled java.util.Timer cannot take new tasks, so
        // scrolling again needs startScroll to build a fresh one.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 销毁recyclerview
     */
    @Override
    public void destoroyBgView(){
        KLog.w("destoroyBgView...");
        // The field is nulled here; a MyTimer tick that reaches the main thread after this finds it
        // null and does nothing.
        if(mRecyclerView!=null){
            mRecyclerView.stopScroll();
            mRecyclerView = null;
        }
    }

    /**
     * Task scheduled by startScroll. Each tick asks for a 20 px downward smooth scroll with a
     * linear interpolator, so consecutive ticks join into a steady drift.
     */
    private class MyTimer extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread, so the scroll itself is handed to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView != null) {
                        mRecyclerView.smoothScrollBy(0, 20, new LinearInterpolator());
                    }
                }
            });
        }
    }

    @Override
    protected void initPresenter() {
        dialog = new LoadingDialog(this);
        mPresenter = new LoginDynamicsBGPresenter(this,this);
        mHandler = new MyHandler(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register_and_login;
    }

    @Override
    protected void processLogic() {
        // Gives the bound RecyclerView to the presenter for setup and data loading, so ButterKnife
        // binding must already have filled mRecyclerView.
        mPresenter.bindRecyclerView(mRecyclerView);
        mPresenter.initDynamicsView(mRecyclerView);
        mPresenter.initDynamicsDatas();
    }

    @Override
    protected void initView() {
        initStatusbar();
        // weixinCode is static, so clearing it here also drops any value left by an earlier
        // instance.
        weixinCode = "";
        StatService.onEvent(this, "003", "登录/注册页", 1);
    }

    private void initStatusbar() {
        // API 14 to 23 only get a translucent status bar. From API 24 the layout is drawn under a
        // transparent bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//4.0-7.0
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Window window = getWindow();
            //7.0版本以上，正常情况下 状态栏的背景色默认是透明 的
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LIGHT_STATUS_BAR
            // switches the bar icons to a dark colour.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏背景为透明，不设置默认是背景色为透明（7.0以上）
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * The look link only closes this screen. Register and login open their screen and finish this
     * one, so back does not return here. The WEIXIN branch leaves the dialog up until authListener
     * reports.
     */
    @OnClick({R.id.ll_look, R.id.btn_register, R.id.btn_login, R.id.img_weixin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_look:
                finish();
                break;
            case R.id.btn_register:
                startActivity(new Intent(sContext, UserRegisterActivity.class));
                finish();
                break;
            case R.id.btn_login:
                startActivity(new Intent(sContext, User_login.class));
                finish();
                break;
            case R.id.img_weixin:
                // The isShowing check keeps repeated taps from calling show again.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                otherType = "11";
                UMShareAPI.get(this).getPlatformInfo(sContext, SHARE_MEDIA.WEIXIN, authListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI so it can complete the authorization begun
        // by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a unionid in WXjsonStr, because getString throws if it is missing and the outer
     * catch then shows a toast without sending anything. The request is asynchronous: its callback
     * only chooses a message code, and MyHandler does the UI work.
     */
    private void processWXResult() {
        try {
            KLog.i(WXjsonStr);
            JSONObject myObj = new JSONObject(WXjsonStr);
            final String unionid = myObj.getString("unionid");

            Map<String, String> parsm = new HashMap<>(4);
            parsm.put("tp", otherType);
            parsm.put("unionid", unionid);
            parsm.put("email", "");
            parsm.put("password", "");
            parsm.put("androidsid", MySharedData.sharedata_ReadString(sContext, "androidsid"));
            // mtype is "1" with the result of Iswork.isNetEnabled appended as text.
            parsm.put("mtype", "1" + Iswork.isNetEnabled(sContext));
            parsm.put("clientkey", MySharedData.sharedata_ReadString(sContext, "clientKey"));
            parsm.put("versionName", Tools.getVersionName(sContext));
            parsm.put("secretKey", "666666");
            parsm.put("memberid", MySharedData.sharedata_ReadString(sContext, "cardid"));
            OkGo.<String>post(C.user_login_new).params(parsm).execute(new StringCallback() {
                // Code "000" saves the account data, uploads user info and posts 16. "001" or
                // "003" posts 19, and any other code posts 17 with the server message in the
                // bundle. A body that is not JSON or lacks a needed key posts 18.
                @Override
                public void onSuccess(Response<String> response) {
                    String reStr = response.body().toString();
                    KLog.i("注册登录的数据：" + reStr);
                    Message msg = new Message();
                    try {
                        JSONObject reObject = new JSONObject(reStr);
                        if (reObject.getString("code").equals("000")) {
                            LoginPostData.setMySharedData(sContext,
                                    reObject, "", "");
                            //上传当前用户数据到服务器
                            UserInfoService.getInstance(sContext)
                                    .upUserInfo("automatic", "automatic");//type固定值=automatic
                            msg.what = 16;
                        } else if ("001".equals(reObject.getString("code")) || "003".equals(reObject.getString("code"))) {
                            msg.what = 19;
                        } else {
                            msg.what = 17;
                            Bundle bundle = new Bundle();
                            String errorMsg = reObject.getString("message");
                            bundle.putString("errorMsg", errorMsg);
                            msg.setData(bundle);
                        }
                    } catch (JSONException e) {
                        msg.what = 18;
                        e.printStackTrace();
                    }
                    // Also sent after a JSONException, so handler case 18 still closes the dialog
                    // and informs the user.
                    mHandler.sendMessage(msg);
                }
            });

        } catch (Exception e) {
            // Reached when WXjsonStr is not valid JSON or has no unionid, so no request is made
            // and the user is asked to authorize again.
            MyToast.t(sContext, "解析数据失败,请重新授权");
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (not a key repeat) finishes with result 2, while a successful login
        // finishes with 1. Held-key repeats fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(2);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 微信登录授权开始
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Closes the dialog before the request, then stores the map as JSON so processWXResult
            // and handler case 19 read the same data.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            WXjsonStr = XJson.mapToJsonObj(data);
            processWXResult();
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            MyToast.t(sContext, "登录失败");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyToast.t(sContext, "取消登录");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    @Override
    protected void onRestart() {
        KLog.w("onrestart");
        // Lets the presenter resume the background after the activity returns from stopped. onStop
        // stops the scroll through the presenter first.
        mPresenter.restart();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown runs before super.onDestroy.
        mPresenter.destoryView();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stopScroll();
        KLog.w("onstop...");
    }

    @Override
    public void onPause() {
        // Wrapped so an analytics failure cannot keep super.onPause from running.
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Turns a result code into UI steps. Code 1 only closes the dialog. Code 16 closes it and
     * finishes with result 1. Code 17 shows the server message from the bundle. Code 18 shows a
     * timeout toast. Code 19 opens UserLoginByOther with the WEIXIN profile.
     */
    private class MyHandler extends Handler {
        public MyHandler(Activity activity) {
            new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://授权错误成功
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 16:
                    try {
                        // Any failure while dismissing is ignored so that setResult and finish
                        // still run.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    setResult(1);
                    finish();
                    break;
                case 17:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Bundle bundle = msg.getData();
                    String errorMsg = bundle.getString("errorMsg");
                    showToast(errorMsg);
                    break;
                case 18:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Both paths show the same toast, so it appears even if dismissing throws.
                        showToast("网络请求超时");
                    } catch (Exception e) {
                        showToast("网络请求超时");
                    }
                    break;
                case 19:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(getBaseContext(), UserLoginByOther.class);
                    try {
                        // Keys name, gender, iconurl, unionid, openid, city, province and country
                        // are read from the map stored by onComplete. A missing key throws, is
                        // caught below, and the next screen is not opened.
                        JSONObject thisjson = new JSONObject(WXjsonStr);
                        intent.putExtra("nickname", thisjson.getString("name"));
                        intent.putExtra("sex", thisjson.getString("gender"));
                        intent.putExtra("headimgurl", thisjson.getString("iconurl"));
                        intent.putExtra("unionid", thisjson.getString("unionid"));
                        intent.putExtra("openid", thisjson.getString("openid"));
                        // Forwards otherType, which is "11" after the WEIXIN branch.
                        intent.putExtra("type", otherType);
                        intent.putExtra("city", thisjson.getString("city"));
                        intent.putExtra("province", thisjson.getString("province"));
                        intent.putExtra("country", thisjson.getString("country"));
                        startActivity(intent);
                    } catch (Exception e) {
                        MyToast.t(getBaseContext(), "解析数据失败");
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
