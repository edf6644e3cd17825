package com.renvalia.center.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.service.UserInfoService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择性别："0" 男，"1" 女。
 * 从登录流程打开（"isLogin" 为 true）时只把选择以结果码 1 和 "sex" 返回；否则提交到个人信息接口，成功后关闭。
 */
public class UserEditSexActivity extends BaseActivity {

    /**
     * This is 1, the same as RESULT_FIRST_USER. Login-flow callers match on this value.
     */
    public static final int RESULT_SEX = 1;

    private boolean isLogin;
    private TextView maleTv, femaleTv;
    private ImageView maleIv, femaleIv;
    /**
     * This is set only by choose, which always runs before postSex.
     */
    private String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_sex);
        initState();
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        ((TextView) findViewById(R.id.common_title_txt)).setText("性别");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        maleTv = (TextView) findViewById(R.id.edit_sex_male_tv);
        femaleTv = (TextView) findViewById(R.id.edit_sex_female_tv);
        maleIv = (ImageView) findViewById(R.id.edit_sex_male_iv);
        femaleIv = (ImageView) findViewById(R.id.edit_sex_female_iv);
        findViewById(R.id.edit_sex_male_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("0");
            }
        });
        findViewById(R.id.edit_sex_female_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("1");
            }
        });
        // In the login flow nothing is preselected.
        if (!isLogin) {
            showChoice(UserInfoService.getInstance(this).getUserInfoById("sex"));
        }
    }

    /**
     * 高亮当前选择，未知时都不高亮
     */
    private void showChoice(String current) {
        // Any value other than "0" or "1", including null, highlights neither option.
        boolean male = "0".equals(current);
        boolean female = "1".equals(current);
        maleTv.setTextColor(male ? Color.parseColor("#27C084") : ContextCompat.getColor(this, R.color.tv_color333));
        femaleTv.setTextColor(female ? Color.parseColor("#27C084") : ContextCompat.getColor(this, R.color.tv_color333));
        maleIv.setVisibility(male ? View.VISIBLE : View.INVISIBLE);
        femaleIv.setVisibility(female ? View.VISIBLE : View.INVISIBLE);
    }

    private void choose(String value) {
        sex = value;
        // The highlight changes on the tap, before the server answers. If the post fails, the new
        // highlight stays while the stored value is unchanged.
        showChoice(value);
        if (isLogin) {
            Intent data = new Intent();
            data.putExtra("sex", value);
            // In the login flow nothing is posted. The caller receives "sex" along with
            // RESULT_SEX.
            setResult(RESULT_SEX, data);
            finish();
        } else {
            postSex();
        }
    }

    private void postSex() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        map.put("sex", sex);
        MyHttpRequest.getDefault().postRequestCompat(this, C.user_editinfo, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("isSuccess")) {
                    // 本地资料只在服务器确认后更新
                    UserInfoService.getInstance(UserEditSexActivity.this).upUserInfo("sex", sex);
                    MyToast.t(UserEditSexActivity.this, "修改成功");
                    finish();
                } else {
                    MyToast.t(UserEditSexActivity.this, object.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.t(UserEditSexActivity.this, "修改失败");
            }
        });
    }
}
