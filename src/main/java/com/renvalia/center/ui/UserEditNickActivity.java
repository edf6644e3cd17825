package com.renvalia.center.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 修改昵称：带 "nick" 打开时预填当前昵称；保存成功后关闭，个人信息页返回时重新读取
 */
public class UserEditNickActivity extends BaseActivity {

    private EditText nickEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_nick);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("昵称");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nickEt = (EditText) findViewById(R.id.edit_nick_et);
        // A null or empty extra leaves the field blank. Otherwise the cursor is placed after the
        // prefilled text.
        String nick = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(nick)) {
            nickEt.setText(nick);
            nickEt.setSelection(nick.length());
        }
        TextView save = (TextView) findViewById(R.id.common_right_txt);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only input is rejected and the trimmed value is
                // what gets sent.
                String newNick = nickEt.getText().toString().trim();
                if (TextUtils.isEmpty(newNick)) {
                    MyToast.t(UserEditNickActivity.this, "请输入昵称");
                    return;
                }
                postNick(newNick);
            }
        });
    }

    private void postNick(final String newNick) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        // The nickname is sent under the parameter name "membername".
        map.put("membername", newNick);
        MyHttpRequest.getDefault().postRequestCompat(this, C.user_editinfo, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("isSuccess")) {
                    // Both local copies, UserInfoService and the shared "username", are updated
                    // only after the server confirms. The profile page reads them again when it
                    // returns.
                    UserInfoService.getInstance(UserEditNickActivity.this).upUserInfo("username", newNick);
                    MySharedData.sharedata_WriteString(UserEditNickActivity.this, "username", newNick);
                    MyToast.t(UserEditNickActivity.this, "修改成功");
                    finish();
                } else {
                    // getString throws if "message" is absent.
                    MyToast.t(UserEditNickActivity.this, object.getString("message"));
                }
            }

            @Override
            public void onError(String error) {
                MyToast.t(UserEditNickActivity.this, "修改失败");
            }
        });
    }
}
