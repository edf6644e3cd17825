/*
 * Shows the account-security screen: the bound mobile number, links to change the phone or the
 * password, a logout entry and a WeChat binding control. Whether binding is offered depends on the
 * unionid kept in shared preferences, checked once in onCreate. Tapping the WeChat icon asks
 * UMShareAPI for the user's WeChat profile. authListener turns the returned map into JSON, and
 * postBoundInfo sends it to the bind endpoint, storing unionid and switching the UI to the bound
 * state on success.
 */
package com.renvalia.center.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeSettingActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.safe_setting_phone)
    TextView safeSettingPhone;
    @BindView(R.id.safe_setting_wx)
    ImageView safeSettingWx;
    @BindView(R.id.safe_setting_binded)
    TextView safeSettingBinded;
    @BindView(R.id.safe_setting_wx_lin)
    LinearLayout safeSettingWxLin;

    /**
     * Binding type sent as tp; set in onViewClicked before authorisation begins, so postBoundInfo,
     * which runs later from the callback, can read it.
     */
    private String typeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        // ButterKnife.bind must follow setContentView so the annotated fields can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        initState();
        commonTitleTxt.setText("账户安全");

        // An empty unionid means nothing is bound, so the icon is shown and the row is enabled.
        // Any stored unionid hides the icon, the view that starts binding, and shows the bound
        // label instead.
        if (StringUtils.isEmpty(MySharedData.sharedata_ReadString(this,"unionid"))){
            safeSettingWx.setVisibility(View.VISIBLE);
            safeSettingBinded.setVisibility(View.GONE);
            safeSettingWxLin.setEnabled(true);
        }else {
            //已经绑定
            safeSettingWx.setVisibility(View.GONE);
            safeSettingBinded.setVisibility(View.VISIBLE);
            safeSettingWxLin.setEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart, so the number is refreshed each time the screen becomes visible again,
        // for example after returning from ModifyBindPhoneActivity.
        String safeStr = UserInfoService.getInstance(this).getUserInfoById("mobild");
        safeSettingPhone.setText(safeStr);
    }

    /**
     * All five bound views lead into this one method, which tells them apart by id.
     */
    @OnClick({R.id.common_title_back, R.id.safe_setting_wx, R.id.safe_setting_logout, R.id.safe_setting_phone_lin, R.id.safe_setting_password_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.safe_setting_phone_lin:
                Intent intent = new Intent(SafeSettingActivity.this, ModifyBindPhoneActivity.class);
                intent.putExtra("title", "phone");
                startActivity(intent);
                break;
            case R.id.safe_setting_password_lin:
                Intent intent1 = new Intent(SafeSettingActivity.this, ModifyPassWordActivity.class);
                intent1.putExtra("title", "password");
                startActivity(intent1);
                break;
            case R.id.safe_setting_logout:
                startActivity(new Intent(SafeSettingActivity.this,LogoutActivity.class));
                break;
            case R.id.safe_setting_wx:
                // typeStr has to be set before getPlatformInfo, because the callback path reads
                // it.
                typeStr = "11";
                UMShareAPI.get(SafeSettingActivity.this.mContext).getPlatformInfo(SafeSettingActivity.this.mContext, SHARE_MEDIA.WEIXIN, this.authListener);
            break;
        }
    }


    /**
     * A field initializer, so the listener exists before any click can pass it to getPlatformInfo.
     * Errors and cancellation only show a toast and leave the binding UI as it was.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The profile map is turned into a JSON string and parsed back into a JSONObject so
            // postBoundInfo can use getString; a parse failure is only logged, and nothing is
            // sent.
            String jsonStr = XJson.mapToJsonObj(map);
            KLog.e("WXjsonStr  " + jsonStr);
            try {
                JSONObject object = new JSONObject(jsonStr);
                postBoundInfo(object);
            } catch (JSONException exception) {
                exception.printStackTrace();
                KLog.e("exception");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.t(SafeSettingActivity.this.mContext, "绑定授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyToast.t(SafeSettingActivity.this.mContext, "取消绑定");
        }
    };


    private void postBoundInfo(final JSONObject object) {
        String boundUrl = C.otherbind;
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("tp",typeStr);
        // Each getString throws if its key is absent. The catch then skips that field and all
        // fields after it, yet the request below is still sent with what was collected; for
        // example, a map without gender sends only tp and nickname.
        try {
            paramsMap.put("nickname",object.getString("name"));
            paramsMap.put("sex",object.getString("gender"));
            paramsMap.put("headimgurl",object.getString("profile_image_url"));
            paramsMap.put("unionid",object.getString("unionid"));
            paramsMap.put("openid",object.getString("openid"));
            paramsMap.put("memberid", SpProcessUtil.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyHttpRequest.getDefault().postRequestCompat(this, boundUrl, paramsMap, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject resultObject = new JSONObject(s);
                KLog.e("safe " + s);
                if (resultObject.getBoolean("isSuccess")){
                    // Saving unionid makes the next onCreate show the bound state; the views are
                    // also updated here so this screen shows it at once.
                    MySharedData.sharedata_WriteString(mContext,"unionid",object.getString("unionid"));
                    safeSettingBinded.setVisibility(View.VISIBLE);
                    safeSettingWx.setVisibility(View.GONE);
                    safeSettingWxLin.setEnabled(false);
                }else {
                    // Keeps the row enabled so binding can be tried again, and shows the server's
                    // message.
                    safeSettingWxLin.setEnabled(true);
                    MyToast.show(resultObject.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.show(error);
            }
        });
    }

}
