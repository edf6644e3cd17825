/*
 * Builds the personal-center tab. On each start it first decides which entries to show for the
 * stored city, then branches on login state to fill in the avatar, name, points and sign state,
 * and it always queries membership identity. Network callbacks set fields (isSign, vipRedPacktype)
 * that the click handler later reads: one chooses between signing in and opening the points page,
 * the other between two red-packet pages. A sign-in posts an EventBus event that this same
 * fragment receives to refresh points, and a successful login event reruns the whole start
 * refresh.
 */
package com.renvalia.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.set.SetActivity;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.center.ui.ScanActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.oilcard.ui.OilCardHomeActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.MyRoundLayout;
import com.renvalia.publics.widgets.SignInDialog;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SimpleImmersionFragment, so the library calls initImmersionBar to style the status bar,
 * and init offsets the header to match.
 */
public class MineFragment extends SimpleImmersionFragment {
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroy; after unbinding, the
     * bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Replaced by a new dialog on every successful sign-in, so it only ever holds the most recent
     * dialog.
     */
    private SignInDialog signInDialog;
    /**
     * Set in onAttach and used for shared-data reads, analytics and dialogs, including inside
     * network callbacks.
     */
    private Context mContext;
    /**
     * Resolved on every start by checkCity, which falls back to a default city when the stored
     * value is empty.
     */
    private String currentCity = "";
    /**
     * Starts at "2", so until getRedPacket stores a server value, clicking the invitation opens
     * the red-packet home page rather than the open-red-packet page.
     */
    private String vipRedPacktype = "2";

    /**
     * The callbacks below check mineCoinTv and mineVipTv for null because ButterKnife clears these
     * fields when unbinding.
     */
    @BindView(R.id.mine_cir_img)CircleImageView mineCirImg;
    @BindView(R.id.mine_fragment_tv_name)TextView mineFragmentTvName;
    @BindView(R.id.mine_vip_init)TextView mineVipInitTv;
    @BindView(R.id.mine_vip_tv)TextView mineVipTv;
    @BindView(R.id.mine_fragment_tv_coin)TextView mineCoinTv;
    @BindView(R.id.mine_invitation)MyRoundLayout mineInvitationIv;
    @BindView(R.id.mine_function_ll)LinearLayout mineFunctionLl;
    @BindView(R.id.mine_oil_rl)RelativeLayout mineOilIv;
    @BindView(R.id.mine_year_rl)RelativeLayout mineYearIv;

    @BindView(R.id.mine_fragment_no_login)TextView mineNoLogin;
    @BindView(R.id.mine_fragment_iv_vip)ImageView mineFragmentIvVip;
    @BindView(R.id.mine_fragment_home)TextView mineFragmentHomeTv;
    @BindView(R.id.mine_top)RelativeLayout mineTop;

    /**
     * False until getSignData reads flag "1" or signIn succeeds; reset to false on every
     * logged-out start. The coin click reads it to choose between the points page and signing in.
     */
    private boolean isSign = false;
    /**
     * Computed once in init from the clock and reused by checkCity, so a long-lived fragment keeps
     * its first answer until the view is recreated.
     */
    private boolean isHidden = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The view can be recreated while the fragment instance lives on, so registration is
        // guarded to avoid registering twice; unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before init, because init reads mineTop and mineOilIv.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // initImmersionBar makes the status bar transparent, so the header is pushed down by the
        // status bar height. The cast assumes mineTop sits directly inside a LinearLayout.
        int statusBarHeight = Tools.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mineTop.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mineTop.setLayoutParams(layoutParams);
        // 固定时间点三天之后才显示油卡入口
        long elapsed = System.currentTimeMillis() - 1646729441000L - 3*24*60*60*1000;
        if(elapsed > 0){
            isHidden = false;
        }else{
            isHidden = true;
        }
        // checkCity in onStart sets this visibility again and can hide the entry even when
        // isHidden is false.
        if(isHidden){
            mineOilIv.setVisibility(View.GONE);
        }else{
            mineOilIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a city switched elsewhere takes effect when the user returns to
        // this tab.
        checkCity();
        LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
            @Override
            public void handleBySelfNoLogin() {
                // The logged-out path clears the sign flag and identity views, so a later click on
                // the coin text tries to sign in (after the login check) instead of opening the
                // points page.
                isSign = false;
                mineCirImg.setImageResource(R.drawable.default_user_head);
                mineNoLogin.setVisibility(View.VISIBLE);
                mineFragmentTvName.setVisibility(View.GONE);
                mineFragmentIvVip.setVisibility(View.GONE);
                mineFragmentHomeTv.setVisibility(View.GONE);
                mineCoinTv.setText("积分（" + 0+"）");
            }

            @Override
            public void alreadyLogin() {
                mineNoLogin.setVisibility(View.GONE);
                mineFragmentTvName.setVisibility(View.VISIBLE);
                mineFragmentHomeTv.setVisibility(View.VISIBLE);
                UnlockAchiDialogUtil.getInstance().showAchiCardDialog(getActivity(),
                        "1009");
                try {
                    // Requests a 350×350 thumbnail of the stored avatar URL. Glide then scales it
                    // to 310×310 with center crop and caches the transformed resource on disk,
                    // showing the default head while loading or on error.
                    String imageUrl = AliCloudUtil.getThumbnail(
                            MySharedData.sharedata_ReadString(getActivity(), "imgurl"), 350, 350);
                    RequestOptions options = new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.default_user_head)
                            .error(R.drawable.default_user_head)
                            .override(310, 310)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop();
                    Glide.with(getActivity())
                            .load(imageUrl)
                            .apply(options)
                            .into(mineCirImg);
                } catch (Exception e) {
                }
                mineFragmentTvName.setText(MySharedData.sharedata_ReadString(getActivity(), "username"));
                // Red-packet state and sign data are fetched only when logged in; otherwise
                // vipRedPacktype and isSign keep their previous or reset values.
                getRedPacket();
                getSignData();
            }
        });
        // The identity query runs whether or not the user is logged in, reading whatever cardid is
        // stored in shared data.
        getVipIdentity();
    }

    private void checkCity(){
        // The empty-string check covers both a missing and a blank stored city before the default
        // is applied.
        currentCity = SpProcessUtil.getInstance().getCitySwitch();
        if(TextUtils.isEmpty(currentCity)){
            currentCity = "郑州";
        }
        // Uses contains, so any city string holding 北京 hides both the annual-card and oil entries,
        // ignoring isHidden. The early return skips the else branch that would reshow them.
        if(currentCity.contains("北京")){
            mineYearIv.setVisibility(View.GONE);
            mineOilIv.setVisibility(View.GONE);
            return;
        }else{
            mineYearIv.setVisibility(View.VISIBLE);
            if(isHidden){
                mineOilIv.setVisibility(View.GONE);
            }else{
                mineOilIv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent events) {
        // Only a successful login reruns onStart, which repeats the city check, the login-state
        // rendering and the identity query.
        if (events.loginSuccess) {
            onStart();
        }
    }

    /**
     * Besides signIn's "updateSign" broadcast, other MyEvent messages with no map are ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent events) {
        if (events.getMap() != null) {
            events.getMap();
        } else {
            // signIn posts "updateSign" after a successful sign-in, so this refetches the points
            // balance.
            if (events.getMessage().equals("updateSign")) {
                getSignData();
            }
        }
    }

    private void getRedPacket(){
        final String memberId = SpProcessUtil.getInstance().getMemberId();
        // Uses the member id from SpProcessUtil, while the sign requests use "cardid" from
        // MySharedData. onError is empty, so on failure vipRedPacktype keeps its prior value.
        MyHttpRequest.getDefault().getRequestCompatHideToast(MineFragment.this, C.memberVipGetState + "?memberId=" + memberId, null,
                false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String str) throws Exception {
                JSONObject jsonAll = new JSONObject(str);
                if (jsonAll.getBoolean("isSuccess")) {
                    JSONObject object = jsonAll.getJSONObject("resultData");
                    vipRedPacktype = object.getString("vipRedPackState");
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void getSignData() {
        // The member parameter is appended to C.getsignrecord as is, with no separator added here.
        MyHttpRequest.getRequest(C.getsignrecord + "memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid"), MineFragment.this, null,
                new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject jsonAll = new JSONObject(response.body().toJsonString());
                        // resultData arrives as a string containing escaped JSON, so it is
                        // unescaped and then parsed as a separate object.
                        String json = StringEscapeUtils.unescapeJson(jsonAll.getString("resultData"));
                        KLog.i(json);
                        JSONObject object = new JSONObject(json);
                        JSONObject coin = object.getJSONObject("memberCoinDto");
                        String flag = coin.getString("currSignFlag");
                        // If the view was unbound before the response arrived, this returns before
                        // isSign is updated or any text is written.
                        if(mineCoinTv == null){
                            return;
                        }
                        // Only the exact string "1" counts as signed today; "0", any other value,
                        // or a different case all set false.
                        if ("1".equals(flag)) {
                            isSign = true;
                        } else {
                            isSign = false;
                        }
                        mineCoinTv.setText("积分（" + coin.getString("coinBalance") + "）");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void signIn() {
        String url = C.signin;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        // signType is fixed to "1" for sign-ins started from this screen.
        map.put("signType", "1");
        MyHttpRequest.postRequest(url, MineFragment.this, map, new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                try {
                    JSONObject jsonAll = new JSONObject(response.body().toJsonString());
                    // Compared as a string; getString on a JSON boolean yields "true", so both
                    // boolean and string forms pass.
                    if (jsonAll.getString("isSuccess").equals("true")) {
                        String json = StringEscapeUtils.unescapeJson(jsonAll.getString("resultData"));
                        KLog.i(json);
                        JSONObject object = new JSONObject(json);
                        signInDialog = new SignInDialog(mContext);
                        signInDialog.setData(object.getString("signDays"), object.getString("rewardName"),
                                object.getString("rewardPic"), object.getString("rewardType"));
                        signInDialog.show();
                        // isSign is set right away so a second click opens the points page. The
                        // posted event makes onMoonEvent call getSignData to refresh the balance
                        // shown.
                        isSign = true;
                        EventBus.getDefault().post(new MyEvent("updateSign"));
                    } else {
                        // Failure shows the server's message instead of a dialog, and isSign is
                        // left unchanged.
                        MyToast.show(jsonAll.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 会员身份接口
     */
    private void getVipIdentity() {
        // cardid is appended as a path segment, and the raw city switch value is sent rather than
        // the defaulted currentCity, so an empty stored city yields an empty city parameter.
        MyHttpRequest.getRequest(C.getVipIdentity + MySharedData.sharedata_ReadString(mContext, "cardid") +
                "?city=" + SpProcessUtil.getInstance().getCitySwitch(), MineFragment.this, null, new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if(response.body().isSuccess){
                    try {
                        JSONObject jsonAll = new JSONObject(response.body().toJsonString());
                        if (jsonAll.getBoolean("isSuccess")) {
                            JSONObject object = jsonAll.getJSONObject("resultData");
                            // Returns before storing the membership flags when the view has
                            // already been unbound.
                            if(mineVipTv == null){
                                return;
                            }
                            String isSingleSvip = object.getString("isSVIP");
                            // These three flags are written on every successful response, but only
                            // isActivate and identity choose the display below.
                            MySharedData.sharedata_WriteString(mContext,
                                    "is_svip", isSingleSvip);
                            MySharedData.sharedata_WriteString(mContext,
                                    "is_vip", object.getString("isVIP"));
                            MySharedData.sharedata_WriteString(mContext,
                                    "is_activite", object.getString("isActivate"));
                            String identity = object.getString("identity");
                            // For example, isActivate "TRUE" with identity "1" shows the VIP texts
                            // because the comparison ignores case; isActivate "false" with
                            // identity "4" does too.
                            if ("true".equalsIgnoreCase(object.getString("isActivate"))
                                    || "3".equals(identity) || "4".equals(identity)) {
                                //VIP会员
                                mineVipInitTv.setText("VIP会员");
                                mineVipTv.setText("已解锁"
                                        + object.getString("privilegeCount") + "项权益");
                                mineFragmentIvVip.setVisibility(View.VISIBLE);

                            } else {
                                mineVipInitTv.setText("开通VIP会员");
                                mineVipTv.setText("尊享" + object.getString("interestCount") + "大特权");
                                // 设置VIPTag
                                mineFragmentIvVip.setVisibility(View.GONE);
                            }
                            // The saved VIP status comes from SpProcessUtil's city check, not from
                            // this response.
                            SPUtilsYC.saveVipStatus(SpProcessUtil.getInstance().isVipCity());
                        }
                    } catch (Exception e) {
                    }
                }else{
                    // A body that reports failure resets the texts to the generic upsell without
                    // counts.
                    mineVipInitTv.setText("开通VIP会员");
                    mineVipTv.setText("尊享特权");
                    mineFragmentIvVip.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onResume() {
        try {
            // The page start and end calls use the same page name so the analytics libraries can
            // pair them into one visit.
            StatService.onPageStart(mContext, "MineFragment");
            MobclickAgent.onPageStart("MineFragment");
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            StatService.onPageEnd(mContext, "MineFragment");
            MobclickAgent.onPageEnd("MineFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here nulls the bound views, which is what the null checks in the network
        // callbacks rely on.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.mine_partner_rl,R.id.mine_vip_bg,R.id.mine_exchange_rl,R.id.mine_myorder_rl,R.id.mine_fragment_iv_vip,R.id.mine_fragment_tv_coin,
            R.id.mine_fragment_tv_coupomNum, R.id.mine_cir_img, R.id.mine_fragment_tv_name, R.id.mine_set_iv, R.id.mine_scan_iv,R.id.mine_oil_rl,
            R.id.mine_invitation,R.id.mine_year_rl, R.id.mine_fragment_home})
    public void onViewClicked(View v) {
        if (C.antiShake.check()) {
            return;
        }

        // Settings and scanning are reached without a login check; every other target goes through
        // the login gate below.
        if (v.getId() == R.id.mine_set_iv) {  //设置
            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10103");
            startActivity(new Intent(getActivity(), SetActivity.class));
        } else if (v.getId() == R.id.mine_scan_iv) {  //扫码
            StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10250");
            // Built from the activity, so the scan result goes to the activity's onActivityResult,
            // not to this fragment.
            IntentIntegrator integrator = new IntentIntegrator(getActivity());
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt("将二维码对准取景框，即可自动扫描");// 底部的提示文字，设为""可以置空
            integrator.setOrientationLocked(false);// 不锁定扫描方向
            integrator.setCaptureActivity(ScanActivity.class);
            integrator.initiateScan();
        } else {
            // Only the alreadyLogin callback acts, so for a logged-out user none of these cases
            // run here.
            LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                @Override
                public void alreadyLogin() {
                    // Only the personal-page case uses cardId. A single Intent is shared, and each
                    // case sets its own target class.
                    String cardId = UserInfoService.getInstance(getActivity()).getUserInfoById("cardid");
                    Intent intent = new Intent();
                    switch (v.getId()) {

                        case R.id.mine_fragment_home:
                        case R.id.mine_fragment_tv_name:
                        case R.id.mine_cir_img: //头像和昵称进入个人中心
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10108");
                            JumpToPageH5.jump2PersonalPage(mContext, cardId);
                            break;
                        case R.id.mine_exchange_rl://码上兑换
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10117");
                            intent.setClass(getActivity(), WebCommonActivity.class);
                            intent.putExtra("url", C.getExchangeGift);
                            intent.putExtra("title", "码上兑换");
                            startActivity(intent);
                            break;

                        case R.id.mine_fragment_tv_coin:  // 去签到或者是积分
                            // Depends on isSign being current. Before getSignData returns, a click
                            // attempts signIn even if the user already signed in today.
                            if (isSign) {
                                JumpToPageH5.jump2Normal(mContext, C.myIntegral);
                            } else {
                                signIn();
                            }
                            break;

                        case R.id.mine_fragment_tv_coupomNum:  //车券
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10105");
                            intent.setClass(getActivity(), MyCouponActivity.class);
                            startActivity(intent);
                            break;

                        case R.id.mine_invitation:
                            // "1" is the only value that selects the open-red-packet page; the
                            // default "2" and any other value select the red-packet home.
                            if("1".equals(vipRedPacktype)){
                                NavigationUtil.openMiniProgram(mContext, "MINI_PROGRAM_ID", "/market/pages/openRedPacket/" +
                                        "openRedPacket?memberId=" + MySharedData.sharedata_ReadString(getActivity(), "cardid"));
                            }else{
                                NavigationUtil.openMiniProgram(mContext, "MINI_PROGRAM_ID", "/market/pages/redPacketHome/" +
                                        "redPacketHome?memberId=" + MySharedData.sharedata_ReadString(getActivity(), "cardid"));
                            }
                            break;
                        case R.id.mine_myorder_rl:
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10111");
                            intent.setClass(getActivity(), MyOrderActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.mine_oil_rl:
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10113");
                            intent.setClass(getActivity(), OilCardHomeActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.mine_partner_rl:
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10116");
                            NavigationUtil.openMiniProgram(mContext, "MINI_PROGRAM_ID",
                                    "/user/pages/startMoney/startMoney");
                            break;
                        case R.id.mine_vip_bg:
                            StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10110");
                            JumpToPageH5.jump2Normal(getActivity(), C.singleVipCenter);
                            break;
                        case R.id.mine_year_rl:
                            //年卡
                            NavigationUtil.openMiniProgram(mContext, "MINI_PROGRAM_ID", "/market/pages/myCardBag/" +
                                    "myCardBag");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Static and independent of fragment state; it returns the device maker string from the
     * platform build info.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public void initImmersionBar() {
        // Returns when the fragment is not attached to an activity, since ImmersionBar needs one.
        if (getActivity() == null) {
            return;
        }
        // A transparent status bar with light font and no keyboard or navigation-bar handling;
        // init's top margin keeps the header clear of the bar.
        ImmersionBar.with(getActivity())
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }
}
