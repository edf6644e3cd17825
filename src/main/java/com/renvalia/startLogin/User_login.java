/*
 * Runs a login screen that accepts a phone number or email with a password, or an authorization
 * from the WEIXIN platform through UMShareAPI, posts the data to the login endpoints, and finishes
 * with a result code for the caller. Worker threads and network callbacks report back only by
 * sending Message codes to mHandler. Its handleMessage dismisses the loading dialog and then, by
 * code, finishes with result 1, shows an error toast, or opens UserLoginByOther. The background
 * RecyclerView is filled by a presenter and scrolled by a Timer. startScroll, stopScroll and
 * destoroyBgView form the view side of IDynamicsBgView, and onStop, onRestart and onDestroy
 * forward to the presenter.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvalia.R;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.carFile.baoyang.CarBaoyangHome;
import com.renvalia.center.ui.MyDriversLicenseActivity;
import com.renvalia.center.ui.MyRewardRecordActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.WXApplication;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.mvp.presenter.LoginDynamicsBGPresenter;
import com.renvalia.mvp.view.IDynamicsBgView;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.MineOrderActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class User_login extends MvpBaseActivity implements IDynamicsBgView {
    /**
     * 当前登录页面实例
     */
    public static Activity instance = null;
    @BindView(R.id.rv_scrolling)
    RecyclerView mRecyclerView;
    @BindView(R.id.login_email)
    EditText email;
    /**
     * Check mark shown beside the account field once it holds 11 or more characters.
     */
    @BindView(R.id.duihao)
    ImageView duihao;
    @BindView(R.id.hide_password)
    ImageView hide_password;//登录密码是否隐藏
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    Button login;//登录点击按钮
    @BindView(R.id.changePassword)
    TextView changePassword;
    /**
     * sPassword first holds the typed text, then is replaced by the HttpHelper.M result before it
     * is sent.
     */
    private String sEmail, sPassword;//登录的参数
    /**
     * Set to "11" when the WEIXIN button is tapped, sent as "tp" and passed on to UserLoginByOther
     * as "type".
     */
    private String otherType;//三方类型
    private LoadingDialog dialog;//加载转圈
    /**
     * Created in initView on the UI thread, so handleMessage always runs there even when messages
     * come from worker threads.
     */
    private MyHandler mHandler;
    private Timer timer;
    /**
     * JSON form of the authorization data map, read by processWXResult and again by message code
     * 19 to fill the third-party sign-up screen.
     */
    private String WXjsonStr = "";//获取到微信的json
    /**
     * True while the password is masked; it starts true to match the masking set in processLogic.
     */
    private boolean isHidePass = true;
    private LoginDynamicsBGPresenter mPresenter;

    @Override
    public void startScroll() {
        // A daemon timer, so its thread never keeps the process alive on its own.
        timer = new Timer(true);
        // First tick after 500 ms, then one every 180 ms; at 20 px per tick that is about 111 px
        // of scrolling per second.
        timer.schedule(new MyTimer(), 500, 180);
    }

    @Override
    public void stopScroll() {
        // A cancelled Timer cannot be scheduled again, which is why startScroll builds a new one
        // each time.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 停止滚动，并销毁view
     */
    @Override
    public void destoroyBgView() {
        KLog.w("destoroyBgView...");
        if (mRecyclerView != null) {
            // Halts any smooth scroll still in progress before the field is released.
            mRecyclerView.stopScroll();
            // Setting the field to null releases the view. A MyTimer tick that reaches the main
            // thread after this finds it null and does nothing.
            mRecyclerView = null;
        }
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as context and as the IDynamicsBgView the presenter calls
        // back.
        mPresenter = new LoginDynamicsBGPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_normal;
    }

    @Override
    protected void processLogic() {
        // Gives the bound background list to the presenter, which sets it up and loads its items.
        mPresenter.bindRecyclerView(mRecyclerView);
        mPresenter.initDynamicsView(mRecyclerView);
        mPresenter.initDynamicsDatas();
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: ten typed characters hide the check mark, and the eleventh shows it;
                // deleting back to ten hides it again.
                if (s.toString().length() >= 11) {
                    duihao.setVisibility(View.VISIBLE);
                } else {
                    duihao.setVisibility(View.GONE);
                }
            }
        });
        // Masked from the start so the field agrees with isHidePass being true.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide toggle is only offered while there is something to show.
                if (s.toString().length() > 0) {
                    hide_password.setVisibility(View.VISIBLE);
                } else {
                    hide_password.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        initStatusbar();
        // MyHandler binds to the looper of the thread running initView, the UI thread.
        mHandler = new MyHandler(this);
        instance = this;
        // One dialog shared by the password flow, the WEIXIN flow and the handler that dismisses
        // it.
        dialog = new LoadingDialog(User_login.this);
    }

    private void initStatusbar() {
        // From API 14 up to 23 only the translucent status flag is set; from API 24 the bar is
        // made fully transparent with dark icons and the layout is drawn under it; below 14
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 绑定个推
     */
    private void getuiBind() {
        // The endpoint is the base URL followed by the stored "cardid" value.
        String url = C.getuiBind + MySharedData.sharedata_ReadString(User_login.this, "cardid");
        Map<String, String> map = new HashMap<>();
        map.put("cId", WXApplication.getuiClientId);
        map.put("mobileType", "1");
        map.put("pushutilType", "1");
        try {
            // The reply is parsed but isSuccess is not acted on, and onFail is empty, so this
            // binding never changes the login outcome.
            MyHttpUtils.getInstance().post(User_login.this, false, false, url, map, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        obj.getBoolean("isSuccess");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        // The changePassword click disables this view to block a second tap; it is enabled again
        // each time the screen returns to the foreground.
        changePassword.setEnabled(true);
        try {
            // Wrapped so a throwing statistics call cannot stop super.onResume from running.
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @OnClick({R.id.back1, R.id.hide_password, R.id.login, R.id.login_weixin, R.id.changePassword})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back1:
                // Result 2 tells the caller the user left without logging in, the same code the
                // back key sends in onKeyDown.
                setResult(2);
                finish();
                break;
            case R.id.hide_password:
                hidePasswordState();
                break;
            case R.id.login:
                doLogin();
                break;
            case R.id.changePassword:
                // Stays disabled until onResume runs after returning from User_findpwd.
                changePassword.setEnabled(false);
                Intent passIntent = new Intent(User_login.this, User_findpwd.class);
                // Pre-fills the recovery screen with whatever is typed in the account field.
                passIntent.putExtra("phone", email.getText().toString());
                startActivityForResult(passIntent, 2);
                break;
            case R.id.login_weixin://微信登陆
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        // The dialog stays up until one of authListener's callbacks dismisses it.
                        dialog.show();
                    }
                }
                otherType = "11";
                // The outcome arrives in authListener; onActivityResult forwards activity results
                // to UMShareAPI so this can complete.
                UMShareAPI.get(this).getPlatformInfo(sContext, SHARE_MEDIA.WEIXIN, authListener);
                break;

            default:
                break;
        }
    }


    /**
     * 微信登陆调用
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The dialog is dismissed before processWXResult runs, so the server request that
            // follows runs without it.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // The map is kept as a JSON string so message code 19 can read profile fields from it
            // later.
            WXjsonStr = XJson.mapToJsonObj(data);

            processWXResult();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            MyToast.t(sContext, "登录失败");
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyToast.t(sContext, "取消登录");
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    };

    /**
     * 三方登录处理
     */
    private void processWXResult() {
        try {
            JSONObject object = new JSONObject(WXjsonStr);
            // A missing "unionid" throws JSONException, caught below, which shows the re-authorize
            // toast and sends nothing.
            final String unionid = object.getString("unionid");

            Map<String, String> map = new HashMap<>(4);
            map.put("tp", otherType);
            map.put("unionid", unionid);
            map.put("email", "");
            map.put("password", "");
            map.put("androidsid", MySharedData.sharedata_ReadString(sContext, "androidsid"));
            // The value is the string "1" followed by whatever Iswork.isNetEnabled returns, joined
            // by string concatenation.
            map.put("mtype", "1" + Iswork.isNetEnabled(sContext));
            map.put("clientkey", MySharedData.sharedata_ReadString(sContext, "clientKey"));
            map.put("versionName", Tools.getVersionName(sContext));
            map.put("secretKey", "SECRET_KEY_PLACEHOLDER");
            map.put("memberid", MySharedData.sharedata_ReadString(sContext, "cardid"));
            // The map is sent as form parameters to C.user_login_new through OkGo.
            PostRequest request = OkGo.post(C.user_login_new).params(map);

            StringCallback mStringCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String reStr = response.body().toString();
                    KLog.i("注册登录的数据：" + reStr);
                    Message msg = new Message();
                    try {
                        JSONObject reObject = new JSONObject(reStr);
                        // Reply codes map to handler codes: "000" to 16 after saving the session,
                        // "001" or "003" to 19, any other code to 17 with the server message, and
                        // unparseable JSON or a missing "code" or "message" to 18. Example:
                        // {"code":"003"} gives 19, which opens UserLoginByOther.
                        if (reObject.getString("code").equals("000")) {
                            // The reply is stored in shared data before UserInfoService refreshes
                            // the user info.
                            LoginPostData.setMySharedData(sContext, reObject, "", "");
                            UserInfoService infoService = UserInfoService.getInstance(sContext);
                            infoService.upUserInfo("automatic", "automatic");
                            msg.what = 16;
                        } else if ("001".equals(reObject.getString("code")) || "003".equals(reObject.getString("code"))) {
                            msg.what = 19;
                        } else {
                            msg.what = 17;
                            Bundle bundle = new Bundle();
                            bundle.putString("errorMsg", reObject.getString("message"));
                            msg.setData(bundle);
                        }
                    } catch (JSONException e) {
                        msg.what = 18;
                        e.printStackTrace();
                    }
                    // Every branch above sets msg.what, so one message is always sent per reply.
                    mHandler.sendMessage(msg);
                }
            };
            request.execute(mStringCallback);
        } catch (Exception e) {
            MyToast.t(sContext, "解析数据失败,请重新授权");
            e.printStackTrace();
        }
    }

    /**
     * 登录密码明文转换
     */
    private void hidePasswordState() {
        if (isHidePass) {
            // HideReturnsTransformationMethod shows the typed characters as plain text.
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hide_password.setImageResource(R.drawable.show_password);
            isHidePass = false;
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hide_password.setImageResource(R.drawable.hide_psd);
            isHidePass = true;
        }
    }

    /**
     * 登录操作
     */
    private void doLogin() {
        // Disabled first; every validation failure below re-enables it through setLoginErrorTxt,
        // and on success it stays disabled until the handler reports back.
        login.setEnabled(false);
        sEmail = email.getText().toString();
        sPassword = this.password.getText().toString();
        // Checks run in order: account empty, account neither email nor phone, password empty,
        // password rule; the first failure shows its toast and stops.
        if (InfoCheckClass.getInstance().checkEmpty(sEmail)) {
            setLoginErrorTxt("手机号或邮箱不能为空");
            return;
        }
        if (!InfoCheckClass.getInstance().checkEmail(sEmail) && !InfoCheckClass.getInstance().checkPhone(sEmail)) {
            setLoginErrorTxt("手机号或邮箱格式不正确");
            return;
        }
        if (InfoCheckClass.getInstance().checkEmpty(sPassword)) {
            setLoginErrorTxt("密码不能为空");
            return;
        }
        if (!InfoCheckClass.getInstance().checkPassword(sPassword)) {
            setLoginErrorTxt("密码至少6位数字或字母");
            return;
        }
        // 登录接口密码加密
        sPassword = HttpHelper.M(sPassword);

        dialog.show();
        // The request runs on its own thread; LoginPostData.phonePostData receives mHandler to
        // report the outcome.
        new Thread(new Runnable() {
            public void run() {
                LoginPostData.phonePostData(User_login.this, mHandler, sEmail,
                        sPassword);
            }
        }).start();
    }

    /**
     * 登录失败错误提示
     */
    private void setLoginErrorTxt(String errorStr) {
        try {
            MyToast.t(this, errorStr);
            // Re-enabling here lets the user retry after any validation or server error.
            login.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before any request-code check, so UMShareAPI sees every result.
        UMShareAPI.get(User_login.this).onActivityResult(requestCode, resultCode, data);
        // Request 1: result 1 finishes this screen as logged in, result 2 stays so the user can
        // log in.
        if (requestCode == 1) {// 注册成功切换到登录界面显示toast提示
            if (resultCode == 1) {
                MyToast.t(User_login.this, "注册成功");
                setResult(1);
                finish();
            } else if (resultCode == 2) {
                MyToast.t(User_login.this, "注册成功，请登录");
            }
        } else if (requestCode == 5) {
            // For request 5, code 1 dismisses the loading dialog whatever the result is.
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
            if (resultCode == 1) {
                // Result 1 expects the "WXjson" extra in data.
                WXjsonStr = data.getStringExtra("WXjson");
                try {
                    JSONObject object = new JSONObject(WXjsonStr);
                    final String unionid = object.getString("unionid");
                    new Thread(new Runnable() {
                        public void run() {
                            // Runs on a worker thread and reports through mHandler like the
                            // password login.
                            LoginPostData.otherPostData(User_login.this, mHandler,
                                    otherType, unionid);
                        }
                    }).start();
                } catch (Exception e) {
                    MyToast.t(User_login.this, "解析数据失败,请重新授权");
                    e.printStackTrace();
                }

            } else if (resultCode == 2) {
                MyToast.t(User_login.this, "授权失败");
            }
        }
    }

    /**
     * 跳转操作
     */
    public void NotificationJump() {
        // The "myvalue" extra holds '#'-separated fields: [0] the source, [1] the kind, and [3] a
        // car number for some kinds. Example: "APP#VEH_VIO#x#ABC" opens CarFileHomeActivity with
        // isPush true and carNum_push "ABC".
        String[] myvalues = getIntent().getStringExtra("myvalue").split("#");
        boolean appNotRunning = getIntent()
                .getBooleanExtra("AppNotRunning", false);
        Intent intent = new Intent();
        if (myvalues != null && myvalues.length > 0) {
            if ("APP".equals(myvalues[0])) {
                if ("VEH_VIO".equals(myvalues[1])) {// 车辆违章
                    intent.setClass(User_login.this, CarFileHomeActivity.class);
                    intent.putExtra("isPush", true);
                    intent.putExtra("carNum_push", myvalues[3]);
                } else if ("DRV_VIO".equals(myvalues[1])) {// 驾驶证违章
                    intent.setClass(User_login.this, MyDriversLicenseActivity.class);
                } else if ("VEH_UPKEEP".equals(myvalues[1])) {// 保养到期提醒
                    intent.setClass(User_login.this, CarBaoyangHome.class);
                    intent.putExtra("carNum", myvalues[3]);
                } else if ("VEH_INS".equals(myvalues[1])) {// 交强险到期提醒
                    intent.setClass(User_login.this, CarFileHomeActivity.class);
                    intent.putExtra("isPush", true);
                    intent.putExtra("carNum_push", myvalues[3]);
                } else if ("VEH_CHECK".equals(myvalues[1])) {// 年检到期提醒
                    intent.setClass(User_login.this, CarFileHomeActivity.class);
                    intent.putExtra("isPush", true);
                    intent.putExtra("carNum_push", myvalues[3]);
                } else if ("ORDER_EXP".equals(myvalues[1])) {//先行赔付订单
                    intent.setClass(User_login.this, MineOrderActivity.class);
                    intent.putExtra("type", 1);
                } else if ("DRIVER_JOB".equals(myvalues[1])) {//领券成功通知
                    intent.setClass(User_login.this, MyRewardRecordActivity.class);
                } else if ("OIL_RETURN".equals(myvalues[1])) {//加油返现通知
                    intent.setClass(User_login.this, MyRewardRecordActivity.class);
                } else if ("OIL_WITHDRAW".equals(myvalues[1])) {//加油返现提现通知
                    intent.setClass(User_login.this, MyRewardRecordActivity.class);
                } else if ("VERSION_UPDATE".equals(myvalues[1])) {//版本更新通知
                    // A version update only targets StartActivity when the app was not running;
                    // otherwise no target is set and nothing starts.
                    if (appNotRunning) {
                        intent.setClass(User_login.this, StartActivity.class);
                    }
                }
            }
            // Nothing is started for a non-"APP" source or an unmatched kind: no target was set.
            if (intent.getComponent() == null) return;
            // The not-running flag is passed on so the target screen receives it.
            intent.putExtra("AppNotRunning", appNotRunning);
            User_login.this.startActivity(intent);
        }
    }

    /**
     * 监听返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Only the first press counts; a held key's repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(2);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onRestart() {
        KLog.w("onrestart");
        // The presenter restarts its background before the base class resumes the restart.
        mPresenter.restart();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The presenter releases its view before the activity is torn down.
        mPresenter.destoryView();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Scrolling stops while the screen is not visible; onRestart hands control back to the
        // presenter.
        mPresenter.stopScroll();
        KLog.w("onstop...");
    }

    private class MyTimer extends TimerTask {

        public MyTimer() {

        }

        @Override
        public void run() {
            // This runs on the Timer thread, not the UI thread, so the scroll is handed to the UI
            // thread, where a tick after destoroyBgView finds mRecyclerView null and is skipped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView != null) {
                        // Each tick scrolls 20 px down at a linear rate, so back-to-back ticks
                        // give an even motion.
                        mRecyclerView.smoothScrollBy(0, 20, new LinearInterpolator());
                    }
                }
            });
        }
    }

    /**
     * A non-static inner class, so it reads dialog, WXjsonStr and otherType directly from the
     * activity.
     */
    private class MyHandler extends Handler {
        public MyHandler(Activity activity) {
            new SoftReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 only dismisses the dialog, 16 is success, 17 is a server error with a
            // message, 18 is a parse failure, and 19 opens the third-party sign-up screen.
            switch (msg.what) {
                case 1:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 16:// 登录成功
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    /**绑定个推*/
                    getuiBind();
                    setResult(1);
                    // When the screen was opened from a notification, NotificationJump starts its
                    // target before this screen finishes.
                    boolean isPush = getIntent().getBooleanExtra("isPush", false);
                    if (isPush) {
                        NotificationJump();
                    }
                    finish();
                    break;
                case 17:// 登录接口返回错误，提示错误信息
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Bundle bundle = msg.getData();
                    // Shows the server's "message" text and re-enables the login button.
                    setLoginErrorTxt(bundle.getString("errorMsg"));
                    break;
                case 18:// 返回数据解析失败，提示网络超时
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Both paths show the same text, so the toast appears even if the dialog
                        // check throws.
                        setLoginErrorTxt("网络请求超时");
                    } catch (Exception e) {
                        setLoginErrorTxt("网络请求超时");
                    }
                    break;
                case 19://跳转三方登录页面
                    Intent intent = new Intent(User_login.this, UserLoginByOther.class);
                    try {
                        // Every profile field must be present; one missing key throws, and a toast
                        // is shown instead of opening the screen.
                        JSONObject object = new JSONObject(WXjsonStr);
                        intent.putExtra("nickname", object.getString("name"));
                        intent.putExtra("sex", object.getString("gender"));
                        intent.putExtra("headimgurl", object.getString("iconurl"));
                        intent.putExtra("unionid", object.getString("unionid"));
                        intent.putExtra("openid", object.getString("openid"));
                        intent.putExtra("type", otherType);
                        intent.putExtra("city", object.getString("city"));
                        intent.putExtra("province", object.getString("province"));
                        intent.putExtra("country", object.getString("country"));
                        startActivity(intent);
                    } catch (Exception e) {
                        MyToast.t(User_login.this, "解析数据失败");
                        e.printStackTrace();
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }
}
