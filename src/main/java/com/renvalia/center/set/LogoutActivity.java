/*
 * Runs account cancellation. The user must tick an acknowledgement box before the confirm button
 * sends the request, and the result comes back as a Handler message. On the success code the
 * activity wipes stored account data, sends an unbind request carrying the client id, posts
 * logged-out events, returns to the home screen and finishes. The failure and timeout codes only
 * dismiss the dialog and show a message. memberId is read once in initView and is the value
 * getuiUnBind later appends to its URL.
 */
package com.renvalia.center.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.drive.TripContants;
import com.renvalia.entity.PublishCacheEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.event.ExitLoginEvent;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.sharepreference.SpProcessUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LogoutActivity extends BaseActivity {
    @BindView(R.id.ivChoice)
    ImageView ivChoice;
    @BindView(R.id.tvSure)
    TextView tvSure;

    public boolean isSure = false;
    private String memberId = "";
    /**
     * Built during field initialization with the no-argument Handler constructor, so it binds to
     * the Looper of the thread creating the activity, the main thread, and handleMessage can touch
     * views directly.
     */
    private MyHandler mHandler = new MyHandler(this);
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        ButterKnife.bind(this);
        initState();
        initView();
    }

    private void initView() {
        // Read before any clearing happens; clearData does not remove "cardid", and getuiUnBind
        // uses this cached field rather than rereading storage.
        memberId = MySharedData.sharedata_ReadString(this, "cardid");
        // Sets the unticked look to match the initial isSure value of false.
        ivChoice.setBackgroundResource(R.drawable.unchoosed_green_36);
        tvSure.setBackgroundResource(R.drawable.shape_f2_4);
        dialog = new LoadingDialog(this);
    }

    private void getuiUnBind() {
        // The member id is appended directly to the base URL, so an empty memberId leaves the URL
        // as C.getuiUnBind alone.
        String url = C.getuiUnBind + memberId;
        Map<String, String> pamas = new HashMap<>();
        pamas.put("cId", WXApplication.getuiClientId);
        // Both callbacks are empty, so neither success nor failure of the unbind changes anything
        // on this screen.
        MyHttpRequest.getDefault().postRequestCompat(this, url, pamas, false, new ObserverCallback<String>() {
            @Override
            public void onError(String errorMsg) {

            }
            @Override
            public void onSuccess(String result) throws Exception {

            }
        });

    }

    /**
     * Clears local account state in two ways: some keys are overwritten with empty strings and
     * others are removed. It also resets the publish cache to a fresh entity and sends a local
     * trip broadcast.
     */
    private void clearData() {
        //清空发单缓存
        SpProcessUtil.getInstance().setPublishCache(new PublishCacheEntity());
        //清除服务端返回的用户信息
        MySharedData.sharedata_WriteString(LogoutActivity.this, "vehFiless", "");
        MySharedData.sharedata_WriteString(LogoutActivity.this, "unionid", "");
        MySharedData.sharedata_WriteString(LogoutActivity.this, "clientKey", "");
        MySharedData.sharedata_remove(LogoutActivity.this, "point");
        MySharedData.sharedata_remove(LogoutActivity.this, "yhkh");
        MySharedData.sharedata_remove(LogoutActivity.this, "username");
        MySharedData.sharedata_remove(LogoutActivity.this, "realname");
        MySharedData.sharedata_remove(LogoutActivity.this, "mobile");
        MySharedData.sharedata_remove(LogoutActivity.this, "imgurl");
        MySharedData.sharedata_remove(LogoutActivity.this, "appversion");
        MySharedData.sharedata_remove(LogoutActivity.this, "drvbindinfo");
        MySharedData.sharedata_remove(LogoutActivity.this, "vehbindinfo");
        MySharedData.sharedata_remove(LogoutActivity.this, "defaultCar");
        // Unlike the removals around it, these two lines store fixed values: "is" under "logout",
        // and 2 under run_time a few lines later.
        MySharedData.sharedata_WriteString(LogoutActivity.this, "logout", "is");
        MySharedData.sharedata_WriteString(LogoutActivity.this, "drawphone", "");
        MySharedData.sharedata_remove(LogoutActivity.this, "defaultBindId");
        MySharedData.sharedata_remove(LogoutActivity.this, "vehbindinfo");
        SpProcessUtil.getInstance().clearUserSteward(mContext);
        MySharedData.sharedata_WriteInt(LogoutActivity.this, "run_time", 2);
        WXApplication.isUpdateUserGetuiId = false;
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this
        // process receive the trip_close_error action.
        Intent intent_trip_close_error = new Intent();
        intent_trip_close_error.setAction(TripContants.trip_close_error);
        intent_trip_close_error.putExtra("trip_close_error", "trip_close_error");
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                intent_trip_close_error);
        MySharedData.sharedata_WriteString(mContext, "zichexi","");
    }

    /**
     * A single method handles three views; ButterKnife routes each click here, and the switch
     * picks the branch by view id.
     */
    @OnClick({R.id.about_renvalia_back, R.id.rlChoice, R.id.tvSure})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.about_renvalia_back:
                finish();
                break;
            //同意协议
            case R.id.rlChoice:
                // The flag and both backgrounds change in the same branch, so isSure and what the
                // user sees always agree.
                if (isSure) {
                    isSure = false;
                    ivChoice.setBackgroundResource(R.drawable.unchoosed_green_36);
                    tvSure.setBackgroundResource(R.drawable.shape_f2_4);
                } else {
                    isSure = true;
                    ivChoice.setBackgroundResource(R.drawable.choosed_green_36);
                    tvSure.setBackgroundResource(R.drawable.shape_2cbf64_4);
                }
                break;

            //确定
            case R.id.tvSure:
                // mHandler is passed so that the outcome is handled later in MyHandler under codes
                // 16, 17 or 18, not returned here.
                if (isSure) { //同意了协议 走注销接口
                    LoginPostData.phonePostData(this, mHandler, "member@example.com", Tools.M("PASSWORD_PLACEHOLDER"));
                } else {//未同意协议
                    // Without the tick no request is sent; the user only sees a reminder toast.
                    MyToast.show("请阅读了解注销相关信息");
                }
                break;

        }
    }

    /**
     * Holds the activity through a SoftReference and ignores every message once that reference has
     * been cleared.
     */
    private class MyHandler extends Handler {
        private final SoftReference<LogoutActivity> reference;

        public MyHandler(LogoutActivity mRecordActivity) {
            reference = new SoftReference<LogoutActivity>(mRecordActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() == null) {
                return;
            }
            switch (msg.what) {
                //退出登录成功
                case 16:
                    try {
                        // Wrapped so that an exception from dismiss cannot stop the cleanup and
                        // navigation that follow.
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearData();
                    SpProcessUtil.getInstance().clearUserSteward(getBaseContext());
                    // Can run after clearData because it reads the memberId field and the
                    // application's client id, not the keys that were just cleared.
                    getuiUnBind();
                    //退出登录 改变状态
                    EventBus.getDefault().post(new ExitLoginEvent(true));
                    // ExitLoginEvent(true) and LoginEvent(false) are both posted before the
                    // activity navigates home and finishes.
                    EventBus.getDefault().post(new LoginEvent(false));
                    //退出登录 返回首页
                    NavigationUtil.gotoHome(LogoutActivity.this);
                    finish();
                    break;

                //退出登录失败
                case 17:
                    try {
                        dialog.dismiss();
                        Bundle data = msg.getData();
                        // The server's message is read from the "errorMsg" key; if reading or
                        // showing it throws, the catch shows a generic retry toast instead.
                        MyToast.t(LogoutActivity.this, data.getString("errorMsg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyToast.t(LogoutActivity.this, "退出失败，请稍后重试");
                    }
                    // LoginEvent(false) is posted here even though the cancellation failed.
                    EventBus.getDefault().post(new LoginEvent(false));
                    break;
                //退出登录接口超时
                case 18:
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    // The timeout case shows a retry message and, unlike the failure case, posts
                    // no event.
                    MyToast.t(LogoutActivity.this, "退出失败，稍后再试");
                    break;

            }
            // Passes every message on to the base Handler after the switch, including codes that
            // match no case.
            super.handleMessage(msg);
        }
    }
}
