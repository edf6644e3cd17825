/*
 * Shows whether the account has a driver license and a dash camera bound, and opens the screen
 * that adds or views each one. On every resume, init reads the stored driver binding at once,
 * while a worker thread runs getCardData. That method and postData report back only through
 * mHandler, which runs on the main thread and is the one place that changes views after network
 * work. The field string carries the toast text from the worker to the handler, and it is set
 * before sendMessage.
 */
package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.User_login;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEditNameActivity extends BaseActivity {
    private LoadingDialog dialog;
    private String userName, string;
    private TextView name_tv, driverBind_tv, cardBind_tv;
    private LinearLayout userNameLin;
    /**
     * Both flags decide which screen a tap opens: the existing record when true, the add screen
     * when false. onResume refreshes them each time.
     */
    private boolean isBindDriver = false, isBindCard = false;

    /**
     * The handler is created on the main thread, so messages sent from the worker threads in
     * postData and getCardData are handled where views may be changed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 成功
                    // The check keeps dismiss from acting on a dialog that is not on screen.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                case 2:// 失败
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    setErrorTxt(string);
                    break;
                case 3:// 重复操作
                    // Code 3 repeats the login post with this handler, then retries the name
                    // update on a new thread using the userName field.
                    LoginPostData.rePostData(UserEditNameActivity.this, mHandler);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            postData(userName);
                        }
                    }).start();
                    break;
                case 11:// 已绑定卡
                    isBindCard = true;
                    cardBind_tv.setText("已绑定");
                    break;
                case 17:

                    // Code 17 does not finish this screen; it only shows a toast and opens the
                    // login screen on top of it.
                    MyToast.t(UserEditNameActivity.this, "帐号有误，请重新登录");
                    startActivity(new Intent(UserEditNameActivity.this, User_login.class));
                    break;
                // Code 0 is sent by getCardData when no card is found or the request fails, so the
                // card state and label are reset to unbound.
                case 0:
                    isBindCard = false;
                    cardBind_tv.setText("未绑定");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_name);

        initState();

        dialog = new LoadingDialog(this);

        name_tv = (TextView) findViewById(R.id.user_name);
        driverBind_tv = (TextView) findViewById(R.id.user_edit_driver_bind);
        cardBind_tv = (TextView) findViewById(R.id.user_edit_card_bind);
        userNameLin = (LinearLayout) findViewById(R.id.editname_oldname_lin);
        findViewById(R.id.editname_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        driverBind_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBindDriver) {
                    Intent intent = new Intent(UserEditNameActivity.this, MyDriversLicenseActivity.class);// 我的驾驶证。（已绑定）
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserEditNameActivity.this, addDriversLicense.class);// 新增驾驶证。（未绑定）
                    startActivity(intent);
                }
            }
        });
        cardBind_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBindCard) {
                    Intent intent = new Intent(UserEditNameActivity.this, MyCRecorderActivity.class);// 我的行车记录仪。（已绑定）
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserEditNameActivity.this, MyCRecorderAdd.class);// 新增行车记录仪。（未绑定）
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // init runs before the card request starts, so the driver label is right at once; the card
        // label changes later, when the worker's message arrives.
        init();

        new Thread(new Runnable() {

            @Override
            public void run() {
                getCardData();
            }
        }).start();
        super.onResume();
    }

    private void init() {
        UserInfoService us = UserInfoService.getInstance(this);
        // A missing or empty drvbindinfo entry counts as unbound and hides the name row.
        if (us.getUserInfoById("drvbindinfo") == null || "".equals(us.getUserInfoById("drvbindinfo"))) {
            isBindDriver = false;
            driverBind_tv.setText("未绑定");
            userNameLin.setVisibility(View.GONE);
        } else {
            isBindDriver = true;
            driverBind_tv.setText("已绑定");
            userNameLin.setVisibility(View.VISIBLE);
            // Stored text that is not JSON, or that lacks xm, still leaves the driver bound but
            // hides the name row.
            try {
                JSONObject drvbindinfo = new JSONObject(us.getUserInfoById("drvbindinfo"));
                name_tv.setText(drvbindinfo.getString("xm"));
            } catch (JSONException e) {
                userNameLin.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    private void setErrorTxt(String errorStr) {
        MyToast.t(this, errorStr);
    }

    private void postData(String name) {
        Message msg = new Message();
        try {
            String postUrl = C.user_editinfo;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The member id is the value saved under cardid.
            params.add(new BasicNameValuePair("memberId", MySharedData.sharedata_ReadString(this, "cardid")));

            params.add(new BasicNameValuePair("name", name));
            String returnStr = HttpHelper.postJsonData(this, postUrl, params, false,
                    getResources().getInteger(R.integer.http_post_time));
            JSONObject returnObject = new JSONObject(returnStr);
            boolean isSuccess = returnObject.getBoolean("isSuccess");
            // On success the new name is written both to UserInfoService as realname and to shared
            // data, so either store returns it afterwards; code 1 then closes the screen.
            if (isSuccess) {
                msg.what = 1;
                string = "修改成功";
                UserInfoService.getInstance(this).upUserInfo("realname", name);
                MySharedData.sharedata_WriteString(this, "realname", name);
            } else {
                msg.what = 2;
                string = returnObject.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
            string = "修改失败";
        }
        mHandler.sendMessage(msg);
    }

    private void getCardData() {
        String getUrl = C.cardinfo;
        // A new Message starts with what set to 0. It stays 0 when isSuccess is false, the array
        // is empty or any step throws, and the handler then marks the card unbound.
        Message msg = new Message();
        try {
            String returnString = HttpHelper.getJsonData(this, getUrl, true,
                    getResources().getInteger(R.integer.http_get_time));
            JSONObject returnObject = new JSONObject(returnString);
            boolean isSuccess = returnObject.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject resultObject = returnObject.getJSONObject("resultData");
                JSONArray cardArr = resultObject.getJSONArray("cardRelaInfo");
                // Only whether at least one card exists matters; the first entry is read, but its
                // fields are not used.
                if (cardArr.length() > 0) {
                    cardArr.getJSONObject(0);
                    msg.what = 11;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.sendMessage(msg);
    }

}
