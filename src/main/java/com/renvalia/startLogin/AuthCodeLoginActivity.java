/*
 * Login screen that offers phone-code, password and password-reset forms as swappable fragments,
 * plus third-party login through UMShareAPI, over a looping background video. The first switch to
 * a form hides the start page, and each later switch replaces the fragment in fl_replace and
 * relabels the title bar. Third-party login runs in this order: authListener receives the profile
 * map, wechatLogin posts it to the server, and the reply code picks wechatLoginSuccess,
 * wechat2bindYoutu or wechatLoginError. cx, cy and startRadius are shared between initView and
 * cancelTaskAndBack, so that the reveal animation that opens the screen also closes it.
 */
package com.renvalia.startLogin;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.connect.C;
import com.renvalia.main.WebStaticActivity;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.mvp.MvpBaseActivity;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.RevealAnimUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.FixedTextureVideoView;
import com.renvalia.service.UserInfoService;
import com.renvalia.service.getui.BindGeTuiUtil;
import com.renvalia.startLogin.loginfragment.AuthcodeLoginFragment;
import com.renvalia.startLogin.loginfragment.PwdloginFragment;
import com.renvalia.startLogin.loginfragment.ResetPwdFragment;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeLoginActivity extends MvpBaseActivity {

    /**
     * Tracks the agreement checkbox. It starts false, is flipped by rlChoice, and must be true
     * before any WeChat login button starts authorization.
     */
    public boolean isSure = false;
    /**
     * Set on every pause so that onResume restores playback only after a pause. The first resume
     * is skipped because the prepared listener starts the video itself.
     */
    private boolean mHasPaused;
    /**
     * Playback position saved in onPause and sought back to in onResume.
     */
    private int mVideoPosition;
    @BindView(R.id.ll_weixin_login)
    LinearLayout llWexin;
    /**
     * Login type sent on to the binding screen. It is set to "11" just before WEIXIN
     * authorization, matching the "tp" value that wechatLogin posts.
     */
    private String otherType;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_login_startpage)
    LinearLayout llStartpage;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.videoview)
    FixedTextureVideoView videoview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ivChoice)
    ImageView ivChoice;
    @BindView(R.id.tvInit)
    TextView tvInit;
    @BindView(R.id.rlChoice)
    RelativeLayout rlChoice;
    private PwdloginFragment pwdloginFragment;
    private FrameLayout rootView;
    /**
     * Reveal centre passed in by the caller. A value of zero in either coordinate means no reveal
     * is played, either on opening or on closing.
     */
    private int cx;
    private int cy;
    private float startRadius;
    private AuthcodeLoginFragment authcodeLoginFragment;
    /**
     * Values accepted by showPageState. Callers elsewhere pass the raw numbers 1 and 3, so the
     * values must stay as they are.
     */
    private final int PWD_STATE = 1;
    private final int PHONE_STATE = 2;
    private final int FORGETPWD_STATE = 3;
    private ResetPwdFragment resetPwdFragment;



    @Override
    protected void processLogic() {
        processDynamicBg(videoview);
    }

    /**
     * Returns early when the view is not bound. Otherwise sizing and starting are deferred to the
     * prepared listener, because the player can only seek and start once the source is loaded.
     */
    public void processDynamicBg(FixedTextureVideoView videoView) {
        if (videoView == null) {
            return;
        }

        // raw resource holding the looping background video
        videoView.setVideoURI(Uri.parse("android.resource://" + mContext.getPackageName() + "/2131623939"));
        videoView.setOnPreparedListener(mp -> {
            KLog.e("屏幕状态栏高度：" + ImmersionBar.getStatusBarHeight(mContext));
            KLog.e("屏幕导航栏高度：" + ImmersionBar.getNavigationBarHeight(mContext));
            KLog.e("屏幕有否导航：" + ImmersionBar.hasNavigationBar(mContext));

            // Sizes the texture to the full screen width and the display height plus ten pixels.
            int realheight = DisplayUtils.getDisplayHeight(mContext) + 10;
            videoView.setFixedSize(DisplayUtils.getScreenWidthPixel(mContext), realheight);
            videoView.seekTo(0);
            videoView.start();
        });

        // Restarting on completion makes the background loop without end.
        videoView.setOnCompletionListener(mp -> videoView.start());
    }




    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

        // Makes the status bar transparent so the video shows behind it, which is why llLayout is
        // pushed down by the status bar height further below.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();

        tvRight.setVisibility(View.VISIBLE);
        tvRight.getPaint().setFakeBoldText(false);
        tvRight.setText("密码登录");

        ivChoice.setBackgroundResource(R.drawable.unchoosed_green_36);
        tvInit.setText("已阅读并同意");

        // The two spans index into this 13-character string. Positions 0 to 6 cover "《用户协议》", and
        // length minus 6, that is 7 to 13, covers "《隐私政策》". Changing the wording means changing
        // both offsets.
        SpannableString text = new SpannableString("《用户协议》和《隐私政策》");

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthCodeLoginActivity.this, WebStaticActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("htmlName", "file:///android_asset/renvalia_agreements.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Paints the link in the accent colour without an underline. The same styling is
                // repeated for the privacy span.
                ds.setColor(getResources().getColor(R.color.colorAccent));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthCodeLoginActivity.this, WebStaticActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("htmlName", "file:///android_asset/renvalia_protocol.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.colorAccent));
            }
        };

        text.setSpan(agreementSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(privacySpan, text.length() - 6, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvInit.append(text);
        // Without LinkMovementMethod the ClickableSpans would draw but ignore taps. Disabling long
        // click stops text selection from taking over the links.
        tvInit.setMovementMethod(LinkMovementMethod.getInstance());
        tvInit.setLongClickable(false);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLayout.getLayoutParams();

        layoutParams.setMargins(0, Tools.getStatusBarHeight(mContext), 0, 0);
        llLayout.setLayoutParams(layoutParams);

        tvBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        rootView = (FrameLayout) findViewById(R.id.fl_root);

        // Reveal extras are read only on Lollipop and later. On older devices cx stays zero, so
        // cancelTaskAndBack falls back to a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                cx = extras.getInt("centerX");
                cy = extras.getInt("centerY");
                startRadius = extras.getFloat("startRadius");
                // The animator is started from rootView.post so that it runs after layout, when
                // the view has a size to reveal.
                if (cx != 0 && cy != 0) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            RevealAnimUtil.getInstance()
                                    .createRevealAnimator(rootView, false, cx, cy, startRadius, null).start();
                        }

                    });
                }
            } else {
                // Without extras the activity applies AppTheme instead of playing the reveal.
                setTheme(R.style.AppTheme);
            }
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_auth_code_login;
    }


    @OnClick({R.id.ll_goback, R.id.rlChoice, R.id.ll_weixin_login_startpage, R.id.login_weixin, R.id.tv_right, R.id.ll_phone_login,R.id.ll_weixin_login,R.id.tv_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
            case R.id.tv_back:
                cancelTaskAndBack();
                break;
            case R.id.ll_weixin_login_startpage:
            case R.id.ll_weixin_login:
            case R.id.login_weixin:
                // Until the agreement box is ticked, a toast is shown and no authorization starts.
                // After a tick, "10137" is logged as a statistics point.
                if (isSure) {
                    otherType = "11";
                    UMShareAPI.get(this).getPlatformInfo(sContext, SHARE_MEDIA.WEIXIN, authListener);
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10137");
                } else {
                    MyToast.show("请阅读并同意用户协议和隐私政策");
                }
                break;
            case R.id.rlChoice:
                if (isSure) {
                    isSure = false;
                    ivChoice.setBackgroundResource(R.drawable.unchoosed_green_36);
                } else {
                    isSure = true;
                    ivChoice.setBackgroundResource(R.drawable.choosed_green_36);
                }
                break;
            case R.id.tv_right:
                // Branches on the button's current label, which showPageState rewrites on every
                // switch. The label therefore acts as the toggle state between the password and
                // code forms.
                if (tvRight.getText().toString().equals("密码登录")) {
                    showPageState(PWD_STATE);
                } else if (tvRight.getText().toString().equals("免密登录")) {
                    showPageState(PHONE_STATE);
                }
                break;
            case R.id.ll_phone_login:
                // The value 1 is PWD_STATE, so this opens the password form.
                showPageState(1);
                break;
            default:
                break;
        }
    }

    /**
     * Public entry so that a hosted fragment can open the reset form (state 3).
     */
    public void switchForgetPwdPage() {
        showPageState(3);
    }

    private void showPageState(int state) {

        // Runs only on the first switch: the start page is hidden, the back text is kept in layout
        // but made invisible, and the form area is shown.
        if (llStartpage.getVisibility() == View.VISIBLE) {
            llStartpage.setVisibility(View.GONE);
            tvBack.setVisibility(View.INVISIBLE);
            llLayout.setVisibility(View.VISIBLE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Each fragment is created lazily once and reused, so its instance survives being swapped
        // out. An unknown state still commits an empty transaction and only the start page is
        // hidden.
        if (PWD_STATE == state) {
            if (pwdloginFragment == null) {
                pwdloginFragment = new PwdloginFragment();
            }
            transaction.replace(R.id.fl_replace, pwdloginFragment);

            tvTitle.setText("密码登录");
            tvRight.setText("免密登录");
            llWexin.setVisibility(View.VISIBLE);

        } else if (PHONE_STATE == state) {
            if (authcodeLoginFragment == null) {
                authcodeLoginFragment = new AuthcodeLoginFragment();
            }
            transaction.replace(R.id.fl_replace, authcodeLoginFragment);

            tvTitle.setText("手机号登录");
            tvRight.setText("密码登录");
            llWexin.setVisibility(View.VISIBLE);


        } else if (FORGETPWD_STATE == state) {
            if (resetPwdFragment == null) {
                resetPwdFragment = new ResetPwdFragment();
            }
            transaction.replace(R.id.fl_replace, resetPwdFragment);

            tvTitle.setText("重置密码");
            tvRight.setText("密码登录");
            // The reset form hides the WeChat row and labels the right button "密码登录", so tapping
            // it returns to the password form.
            llWexin.setVisibility(View.GONE);
        }


        // Commits at once and tolerates a saved state, so the swap is visible before this method
        // returns even if it is called late in the lifecycle.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is consumed and routed to cancelTaskAndBack. Repeated key
        // events from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancelTaskAndBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hideLoading();
        // Forwards every result to UMShareAPI, which needs it to deliver the authorization outcome
        // to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A result of 1 from request 1 is passed up unchanged as this activity's own result before
        // closing.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            cancelTaskAndBack();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the WEIXIN authorization outcome. The loading indicator shown in onStart is hidden
     * on every ending path, and only onComplete goes on to the server login with the profile map
     * serialized as JSON.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            hideLoading();
            String jsonStr = XJson.mapToJsonObj(map);
            wechatLogin(mContext, jsonStr);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.t(sContext, "登录失败");
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            MyToast.t(sContext, "取消登录");
            hideLoading();
        }
    };
    /**
     * Runs after a successful server login. Order matters: the push id is bound and result 1 is
     * set before navigation. The LoginEvent is posted sticky so subscribers that register later
     * still receive it. Home is then opened and this screen closed.
     */
    public void wechatLoginSuccess() {
        if (isViewDestroy()) {
            return;
        }
        BindGeTuiUtil.bindGeTuiId();
        hideLoading();
        setResult(1);
        NavigationUtil.notifyJump(mContext);
        EventBus.getDefault().postSticky(new LoginEvent(true));


        NavigationUtil.gotoHome(AuthCodeLoginActivity.this);
        cancelTaskAndBack();
    }

    public void wechatLoginError(String errorMsg) {
        if (isViewDestroy()) {
            return;
        }
        hideLoading();
        showToast(errorMsg);
    }


    /**
     * Opens UserLoginByOther with the authorized profile so the account can be bound. getString
     * throws on any missing key, so one absent field aborts the whole launch and only a toast is
     * shown.
     */
    public void wechat2bindYoutu(String wxJson) {
        if (isViewDestroy()) {
            return;
        }
        hideLoading();
        Intent intent = new Intent(getBaseContext(), UserLoginByOther.class);
        try {
            JSONObject jsonObject = new JSONObject(wxJson);
            intent.putExtra("nickname", jsonObject.getString("name"));
            intent.putExtra("sex", jsonObject.getString("gender"));
            intent.putExtra("headimgurl", jsonObject.getString("iconurl"));
            intent.putExtra("unionid", jsonObject.getString("unionid"));
            intent.putExtra("openid", jsonObject.getString("openid"));
            intent.putExtra("type", otherType);
            intent.putExtra("city", jsonObject.getString("city"));
            intent.putExtra("province", jsonObject.getString("province"));
            intent.putExtra("country", jsonObject.getString("country"));
            startActivity(intent);
        } catch (Exception e) {
            MyToast.t(getBaseContext(), "解析数据失败");
            e.printStackTrace();
        }
    }

    /**
     * Closing mirrors opening. When a reveal centre was given, a reverse reveal runs, and the view
     * is hidden and finished at its end. Otherwise the activity finishes with the close-window
     * animation.
     */
    private void cancelTaskAndBack() {
        hideLoading();
        if (cx != 0 && cy != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RevealAnimUtil.getInstance()
                        .createRevealAnimator(rootView, true, cx, cy, startRadius, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (rootView != null) {
                                    rootView.setVisibility(View.INVISIBLE);
                                }
                                finish();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
            }
        } else {
            finish();
            overridePendingTransition(0, R.anim.activity_close_window);
        }
    }

    /**
     * Posts the unionid from the authorized profile to the login endpoint, together with device
     * and account values read from shared data. A profile that is not valid JSON or lacks unionid
     * skips the request, and the user is asked to authorize again.
     */
    public void wechatLogin(final Context sContext, String WXjsonStr) {

        try {
            JSONObject WXjsonObject = new JSONObject(WXjsonStr);

            String openid = WXjsonObject.getString("unionid");
            Map<String, String> paramsPassword = new HashMap<>(4);
            paramsPassword.put("tp", "11");
            paramsPassword.put("unionid", openid);
            paramsPassword.put("email", "");
            paramsPassword.put("password", "");
            String androidsid = MySharedData.sharedata_ReadString(sContext, "androidsid");
            paramsPassword.put("androidsid", androidsid);
            // Sends "1" followed by the result of Iswork.isNetEnabled as one string.
            paramsPassword.put("mtype", "1" + Iswork.isNetEnabled(sContext));
            String clientKey = MySharedData.sharedata_ReadString(sContext, "clientKey");
            paramsPassword.put("clientkey", clientKey);
            paramsPassword.put("versionName", "6.0.9");
            paramsPassword.put("secretKey", "YOUR_SECRET_KEY");
            paramsPassword.put("memberid", MySharedData.sharedata_ReadString(sContext, "cardid"));
            paramsPassword.put("distributeArea", MySharedData.sharedata_ReadString(sContext, "city"));
            OkGo.<String>post(C.user_login_new).params(paramsPassword).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String weixindata;
                    weixindata = response.body();
                    KLog.i("注册登录的数据：" + weixindata);
                    new Message();
                    try {

                        JSONObject object = new JSONObject(weixindata);
                        String code = object.getString("code");

                        // "000" stores the login data and refreshes user info before success
                        // handling. "001" and "003" send the user to the binding screen. Any other
                        // code shows the server's message.
                        if (code.equals("000")) {
                            LoginPostData.setMySharedData(sContext, object, "", "11");
                            UserInfoService.getInstance(sContext).upUserInfo("automatic", "automatic");
                            wechatLoginSuccess();

                        } else if ("001".equals(object.getString("code")) || "003".equals(object.getString("code"))) {
                            wechat2bindYoutu(WXjsonStr);
                        } else {
                            wechatLoginError(object.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        wechatLoginError("网络请求超时");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    wechatLoginError("网络请求超时");
                }
            });
        } catch (Exception e) {
            MyToast.t("解析数据失败,请重新授权");
            e.printStackTrace();
        }
    }

    /**
     * Treats a null tvRight as the view having been torn down. Network callbacks check it so that
     * they do not touch views after destruction.
     */
    private boolean isViewDestroy() {
        return tvRight == null;
    }


    @Override
    protected void onStop() {
        // Stops playback only when the view reports itself activated. Otherwise pause and resume
        // alone manage the player.
        if (videoview != null && videoview.isActivated()) {
            videoview.stopPlayback();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasPaused) {
            if (videoview !=null){
                videoview.seekTo(mVideoPosition);
                videoview.resume();
            }
        }
    }

    @Override
    public void onPause() {
        // Saves the position before pausing so that onResume can seek back to it.
        super.onPause();
        if (videoview !=null){
            mVideoPosition = videoview.getCurrentPosition();
            if (videoview.canPause()) {
                videoview.pause();
            }
        }
        mHasPaused = true;

    }





    @Override
    protected void onDestroy() {

        // Calls onDestroy on the two cached login fragments directly before the activity's own
        // teardown. The reset fragment is not included.
        if (pwdloginFragment != null) {
            pwdloginFragment.onDestroy();
        }
        if (authcodeLoginFragment != null) {
            authcodeLoginFragment.onDestroy();
        }
        super.onDestroy();
        // Playback is stopped after super.onDestroy as a final release of the player.
        if (videoview != null) {
            videoview.stopPlayback();
        }
    }


}
