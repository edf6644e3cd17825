/*
 * Finishes sign-up for a user arriving from a third-party login. The profile (type, nickname, sex,
 * head image URL, ids, location) arrives as intent extras and prefills the form, and the user adds
 * a phone, a code fetched for that phone and an invite code. Every edit re-runs
 * LoginByOtherVerifyUtil, whose listener turns the confirm button green and clickable. Requesting
 * a code starts a 60-second countdown and a background request, and confirming posts a
 * registration map. Both report back as Message codes to MyHandler: code 6000 chains into the
 * third-party login, and code 16 broadcasts LoginEvent and opens home.
 */
package com.renvalia.startLogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.center.ui.UserEditSexActivity;
import com.renvalia.connect.GetPubData;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebStaticActivity;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.publics.RoundImageView;
import com.renvalia.service.getui.BindGeTuiUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserLoginByOther extends BaseActivity {

    private ClearableEditText nickName_et;
    private TextView sex_tv;
    private ClearableEditText phone_et;
    private ClearableEditText yzm_et;
    private TextView login_by_other_sure;
    private Dialog mBottomDialog;
    /**
     * Prefilled from the intent; sexStr is also overwritten by the sex picker, and it is sexStr,
     * not the label text, that registration sends.
     */
    private String nickNameStr="";
    private String sexStr="";
    private String headImgStr="";
    private RoundImageView headImg_iv;
    private LoadingDialog loadingDialog;
    /**
     * Sent as "tp" when registering and passed again, together with unionid, to the follow-up
     * login after code 6000.
     */
    private String otherType;
    private String unionid = "";
    private String openid = "";
    private ClearableEditText yqm_et;
    private LoginByOtherVerifyUtil verifyUtil;
    private String city = "";
    private String province = "";
    private String country = "";
    private String string = "";
    private TextView getYzm;

    /**
     * One handler receives the results of the code request, the registration post and the
     * follow-up login, so all three flows meet in MyHandler.handleMessage.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_by_other);
        // Runs before initViews, which reads nickNameStr, sexStr and headImgStr to prefill the
        // form.
        initIntents();
        mHandler = new MyHandler(this);
        initViews();
        // Must follow initViews because the watchers and the listener dereference the view fields.
        initListener();
    }

    private void initListener() {
        verifyUtil = new LoginByOtherVerifyUtil();
        verifyUtil.setVerifyListener(new LoginByOtherVerifyUtil.UpdateVerifyStateListener() {
            @Override
            public void enable() {
                // sex_tv has no text watcher, so the sex label is checked here, and a missing sex
                // keeps the button gray even when the other fields pass.
                if (!TextUtils.isEmpty(sex_tv.getText().toString())) {
                    KLog.i("开启button");
                    login_by_other_sure.setBackgroundResource(R.drawable.bg_btn_green_normal);
                    login_by_other_sure.setClickable(true);
                } else {
                    KLog.i("关闭button");
                    login_by_other_sure.setBackgroundResource(R.drawable.bg_btn_gray_normal);
                    login_by_other_sure.setClickable(false);
                }

            }

            @Override
            public void disenable() {
                KLog.i("关闭button");
                login_by_other_sure.setBackgroundResource(R.drawable.bg_btn_gray_normal);
                login_by_other_sure.setClickable(false);
            }
        });

        // The same check runs on every keystroke in the four editable fields, so the button state
        // always reflects their current contents.
        nickName_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyUtil.verifyState(nickName_et,sex_tv,phone_et,yzm_et,yqm_et);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyUtil.verifyState(nickName_et,sex_tv,phone_et,yzm_et,yqm_et);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyUtil.verifyState(nickName_et,sex_tv,phone_et,yzm_et,yqm_et);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yqm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyUtil.verifyState(nickName_et,sex_tv,phone_et,yzm_et,yqm_et);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * getStringExtra yields null for any extra the caller did not put, and these fields keep that
     * null rather than their "" defaults.
     */
    private void initIntents() {
        otherType = getIntent().getStringExtra("type");
        nickNameStr = getIntent().getStringExtra("nickname");
        sexStr = getIntent().getStringExtra("sex");
        headImgStr = getIntent().getStringExtra("headimgurl");
        unionid = getIntent().getStringExtra("unionid");
        openid = getIntent().getStringExtra("openid");
        city = getIntent().getStringExtra("city");
        province = getIntent().getStringExtra("province");
        country = getIntent().getStringExtra("country");
    }

    private void initViews() {
        loadingDialog  =new LoadingDialog(this);
        nickName_et = (ClearableEditText) findViewById(R.id.login_by_other_nickname);
        sex_tv = (TextView) findViewById(R.id.login_by_other_sexshow_txt);
        phone_et = (ClearableEditText) findViewById(R.id.login_by_other_phone);
        yzm_et = (ClearableEditText) findViewById(R.id.login_by_other_yzm);
        yqm_et = (ClearableEditText) findViewById(R.id.login_by_other_yaoqingma);
        login_by_other_sure = (TextView) findViewById(R.id.login_by_other_sure);
        headImg_iv = (RoundImageView) findViewById(R.id.login_by_other_headimg);
        getYzm = (TextView) findViewById(R.id.login_by_other_yzm_get);
        // The button starts gray and unclickable until a verify pass or a failed submit re-enables
        // it.
        login_by_other_sure.setBackgroundResource(R.drawable.bg_btn_gray_normal);
        login_by_other_sure.setClickable(false);

        if (timeCount == null) {
            // 60000 ms total with a 1000 ms tick gives the 60-second resend lockout; the instance
            // is reused for every request.
            timeCount = new TimeCount(60000, 1000);
        }

        if(!"".equals(nickNameStr)){
            nickName_et.setText(nickNameStr);
        }
        // Sex code from the third-party profile: "0" is shown as 男 and "1" as 女, as the picker and
        // registration read it. Any other value leaves the label empty, which keeps confirm
        // disabled.
        if("0".equals(sexStr)){
            sex_tv.setText("男");
        }else if("1".equals(sexStr)){
            sex_tv.setText("女");
        }
        // Glide loads the profile URL with the default head as placeholder, then center-crops and
        // circle-crops it; any exception during setup is ignored and the view keeps its layout
        // image.
        if(!"".equals(headImgStr)){
            try {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.default_user_head)
                        .centerCrop()
                        .transform(new CircleCrop());
                Glide.with(this).load(headImgStr).apply(requestOptions).into(headImg_iv);
            } catch (Exception e) {
            }
        }
    }


    private void getSrandFun() {
        // Disabled at once so repeated taps cannot send several requests; it stays disabled until
        // the countdown ends or message 10 arrives.
        getYzm.setEnabled(false);
        final String Phone1 = phone_et.getText().toString();
        MySharedData.sharedata_ReadString(UserLoginByOther.this,
                "Line1Number");
        // Only phone format is accepted here, although registration also accepts an email; a bad
        // number re-enables the button and sends nothing.
        if (!(InfoCheckClass.getInstance().checkPhone(Phone1))) {
            MyToast.t(UserLoginByOther.this, "手机号格式不正确");
            getYzm.setEnabled(true);
        } else {

            // The countdown starts before the request returns, and onTick locks phone_et so the
            // number cannot change while the code is pending.
            timeCount.start();//开始计时
            // The request runs off the main thread, and its outcome arrives as a Message on
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GetPubData.getRandomData(UserLoginByOther.this, Phone1, mHandler);
                }
            }).start();


        }

    }

    /**
     * Used for validation errors, server errors and the 6000 success notice alike, and each call
     * makes confirm clickable and green again.
     */
    private void setLoginErrorTxt(String string){
        MyToast.t(UserLoginByOther.this, string);
        login_by_other_sure.setClickable(true);
        login_by_other_sure.setBackgroundResource(R.drawable.bg_btn_green_normal);
    }

    //通过这里获取到其他页面返回的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 18 pairs with startActivityForResult in onClick; other codes are
            // ignored.
            switch (requestCode) {
                case 18:
                    if (resultCode == 1) {
                        // The picker returns result 1 with a "sex" extra; "0" and "1" map to the
                        // labels as in initViews.
                        sexStr = data.getStringExtra("sex");
                        if("0".equals(sexStr)){
                            sex_tv.setText("男");
                        }else if("1".equals(sexStr)){
                            sex_tv.setText("女");
                        }
                        // Setting sex_tv text triggers no watcher, so verification is re-run by
                        // hand to refresh the button.
                        verifyUtil.verifyState(nickName_et,sex_tv,phone_et,yzm_et,yqm_et);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            // Failures, for example when data is null, are printed and the form is left as it was.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.login_by_other_headimg,R.id.userlogin_back,
            R.id.login_by_other_service,R.id.login_by_other_yzm_get,
            R.id.login_by_other_sure,R.id.login_by_other_sexshow_txt})
    void onClick(View v) {
        // One handler routes the six bound views; the switch decides the action by view id.
        switch (v.getId()) {
            case R.id.userlogin_back:           // 返回
                // Result 2 marks a user who backed out, as opposed to result 1 after a successful
                // login.
                UserLoginByOther.this.setResult(2);
                UserLoginByOther.this.finish();
                break;
            case R.id.login_by_other_service:   // 用户服务协议
                Intent intent = new Intent(UserLoginByOther.this, WebStaticActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("htmlName", "file:///android_asset/renvalia_agreements.html"); //html文件的路径
                startActivity(intent);
                break;
            case R.id.login_by_other_sexshow_txt:   // 性别选择
				Intent sexIntent = new Intent(new Intent(UserLoginByOther.this,
						UserEditSexActivity.class));
				// The isLogin flag is passed to the picker, and the answer returns through
				// onActivityResult with request code 18.
				sexIntent.putExtra("isLogin", true);
				startActivityForResult(sexIntent, 18);
				break;
            case R.id.login_by_other_sure:  // 确认
                registerSure();
                break;
            case R.id.login_by_other_yzm_get:   // 获取验证码
                getSrandFun();
                break;
        }
    }

    private void registerSure(){
        // Blocks a second submit while this one is checked or in flight; each failed check below
        // reopens it through setLoginErrorTxt.
        login_by_other_sure.setClickable(false);
        login_by_other_sure.setBackgroundResource(R.drawable.bg_btn_green_normal);
        String phone = phone_et.getText().toString();
        String yzmStr = yzm_et.getText().toString();

        // Checks run in a fixed order and stop at the first failure; with both nickname and sex
        // empty, only 昵称不能为空 is shown.
        if ("".equals(nickName_et.getText().toString())) {
            setLoginErrorTxt("昵称不能为空");
            return;
        }

        // Checks sexStr, not the label, so a sex that arrived from the intent but was neither "0"
        // nor "1" still passes here.
        if("".equals(sexStr)){
            setLoginErrorTxt("性别不能为空");
            return;
        }

        if (InfoCheckClass.getInstance().checkEmpty(phone)) {
            setLoginErrorTxt("手机号或邮箱不能为空");
            return;
        }
        if ((InfoCheckClass.getInstance().checkEmail(phone))
                || (InfoCheckClass.getInstance().checkPhone(phone))) {
        } else {
            setLoginErrorTxt("手机号或邮箱格式不正确");
            return;
        }

        if ("".equals(yzmStr)) {
            setLoginErrorTxt("验证码不能为空");
            return;
        }

        // Every profile value from the intent is sent back unchanged next to the typed fields;
        // invitecode is sent even when empty.
        Map<String, String> params = new HashMap<>();
        params.put("tp",otherType);
        params.put("mobile",phone);
        params.put("randValue",yzmStr);
        // randKey is read from shared data under "skey" at submit time, not held by this activity.
        params.put("randKey",MySharedData.sharedata_ReadString(UserLoginByOther.this,"skey"));
        params.put("openid",openid);
        params.put("unionid",unionid);
        params.put("headimgurl",headImgStr);
        params.put("sex",sexStr);
        params.put("nickname",nickName_et.getText().toString());
        params.put("invitecode",yqm_et.getText().toString());
        params.put("city",city);
        params.put("province",province);
        params.put("country",country);


        // The dialog stays up until message 16, 17, 18 or 6001 dismisses it; 6000 leaves it
        // showing through the chained login.
        loadingDialog.show();
        LoginPostData.RegisterPostData(UserLoginByOther.this, mHandler, params);
    }

    /**
     * Inner class, so it drives getYzm and phone_et of the enclosing activity directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Ends the lockout: the button reads 重新发送 again and the phone becomes editable.
            getYzm.setText("重新发送");
            getYzm.setEnabled(true);
            phone_et.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            phone_et.setEnabled(false);
            // Integer division truncates: with 45300 ms left the button shows 45秒.
            getYzm.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private TimeCount timeCount;
    /**
     * Created in onCreate on the main thread, so handleMessage runs on the UI thread and may touch
     * views even when the background thread sends the message.
     */
    private class MyHandler extends Handler {
        private final SoftReference<Activity> reference;
        public MyHandler(Activity activity) {
            reference = new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Stops processing once the referenced activity has been cleared.
            if (reference.get() == null) {
                return;
            }
            switch (msg.what) {
                // Code 9 is accepted and ignored.
                case 9:

                    break;
                case 10:// 获取验证码失败

                    // Cancelling the timer skips onFinish, so the same resets are done here by
                    // hand.
                    timeCount.cancel();
                    Bundle outLoginBundle = msg.getData();
                    String OutLoginErrorFanhui = outLoginBundle.getString("errorMsg");
                    MyToast.t(UserLoginByOther.this,
                            OutLoginErrorFanhui);
                    getYzm.setText("重新发送");
                    getYzm.setEnabled(true);
                    phone_et.setEnabled(true);
                    break;
                // Third-party login failed after registration: the user is told to log in manually
                // and the screen closes.
                case 18:// 第三方登录失败
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    setLoginErrorTxt("登录失败，请手动登录");
                    finish();
                    break;
                // 登录成功
                case 16:
                    try {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // 绑定推送ID
                        BindGeTuiUtil.bindGeTuiId();
                        // Broadcasts the login to EventBus subscribers before navigating home and
                        // closing with result 1.
                        EventBus.getDefault().post(new LoginEvent(true));
                        NavigationUtil.gotoHome(UserLoginByOther.this);
                        setResult(1);
                        finish();
                    } catch (Exception e) {
                    }
                    finish();
                    break;
                // Handled the same way as code 18.
                case 17:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    setLoginErrorTxt("登录失败，请手动登录");
                    finish();
                    break;
                case 6001:// 失败
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The server message arrives in the bundle under "errorMsg"; the form stays
                    // open so the user can correct it and resubmit.
                    Bundle statusBundle = msg.getData();
                    String statusFanhui = statusBundle
                            .getString("errorMsg");
                    setLoginErrorTxt(statusFanhui);
                    break;
                case 6000:// 注册成功
                    setLoginErrorTxt("注册成功，正在为您登录");
                    // Registration succeeded, so the third-party login is posted with the same
                    // type and unionid, and its result comes back as 16, 17 or 18.
                    LoginPostData.otherPostData(UserLoginByOther.this, mHandler, otherType,
                            unionid);
                    break;


            }
            super.handleMessage(msg);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages so no result is handled after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
