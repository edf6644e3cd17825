package com.renvalia.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 设置新密码：短信验证码已在 UserEditInfo 验过，手机号、"randKey" 和验证码（"randValue"）由它传来，这里只填两次新密码
 */
public class UserEditpwd extends BaseActivity {

    private EditText newPsdEt, rePsdEt;
    private LinearLayout okLl;
    private LoadingDialog dialog;
    private String phone, randKey, randValue;
    /**
     * Written on the worker thread before sendMessage, read in mHandler.
     */
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_editpwd);
        initState();
        phone = getIntent().getStringExtra("phone");
        randKey = getIntent().getStringExtra("randKey");
        randValue = getIntent().getStringExtra("randValue");
        dialog = new LoadingDialog(this);
        newPsdEt = (EditText) findViewById(R.id.editpwd_new_et);
        rePsdEt = (EditText) findViewById(R.id.editpwd_re_et);
        okLl = (LinearLayout) findViewById(R.id.editpwd_submit);
        findViewById(R.id.editpwd_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newPsd = newPsdEt.getText().toString();
                final String rePsd = rePsdEt.getText().toString();
                // Checks run in this order, so only the first problem is toasted.
                if ("".equals(newPsd)) {
                    MyToast.t(UserEditpwd.this, "请输入新的密码");
                } else if (!InfoCheckClass.getInstance().checkPassword(newPsd)) {
                    MyToast.t(UserEditpwd.this, "至少为6位密码");
                } else if ("".equals(rePsd)) {
                    MyToast.t(UserEditpwd.this, "请确认新的密码");
                } else if (!newPsd.equals(rePsd)) {
                    MyToast.t(UserEditpwd.this, "两次输入的密码不一致");
                } else {
                    // Disabled before the thread starts so a second tap cannot post twice. It is
                    // re-enabled only on failure.
                    okLl.setEnabled(false);
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            postPassword(newPsd, rePsd);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 在子线程里提交（HttpHelper 会阻塞），结果以 1 成功、2 失败交给 mHandler
     */
    private void postPassword(String newPsd, String rePsd) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        // Both passwords are sent through HttpHelper.M, not as typed.
        params.add(new BasicNameValuePair("password", HttpHelper.M(newPsd)));
        params.add(new BasicNameValuePair("confirmPassword", HttpHelper.M(rePsd)));
        params.add(new BasicNameValuePair("randKey", randKey));
        params.add(new BasicNameValuePair("randValue", randValue));
        // what is always set to 1 or 2 before sending.
        Message msg = new Message();
        try {
            String reStr = HttpHelper.postJsonData(this, C.user_editpwd, params, false,
                    getResources().getInteger(R.integer.http_post_time));
            JSONObject reObject = new JSONObject(reStr);
            // A missing "message" or "isSuccess" throws into the catch, so the fallback text is
            // shown even though the server replied.
            message = reObject.getString("message");
            msg.what = reObject.getBoolean("isSuccess") ? 1 : 2;
        } catch (Exception e) {
            message = "服务器正在打盹";
            msg.what = 2;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Created on the UI thread with no Looper given, so handleMessage runs there and may touch
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    MyToast.t(UserEditpwd.this, message);
                    // On success the screen closes and the button stays disabled.
                    finish();
                    break;
                case 2:
                    okLl.setEnabled(true);
                    MyToast.t(UserEditpwd.this, message);
                    break;
                default:
                    break;
            }
        }
    };
}
