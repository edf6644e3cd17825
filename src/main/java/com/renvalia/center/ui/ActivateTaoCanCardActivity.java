/*
 * Lets a member activate a package card by entering its card number and password. Two text
 * watchers keep the confirm button grey and disabled until both fields hold text. A click shows
 * the loading dialog and posts the member id from shared data, plus both inputs, to the activation
 * endpoint. The response callback stores the text to show in the shared message field and hands a
 * Message to mHandler. mHandler closes the loading dialog and toasts that text; on success it also
 * writes the is_vip and is_activite flags before finishing.
 */
package com.renvalia.center.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 激活套餐卡页面
 */
public class ActivateTaoCanCardActivity extends BaseActivity {

    /**
     * The loading indicator is shown on confirm, and mHandler dismisses it for both outcomes.
     */
    private LoadingDialog dialog;
    private LinearLayout ll_back;
    private EditText et_cardNum;
    private EditText et_psd;
    private ImageView iv_sure_bg;//确认按钮背景
    private LinearLayout ll_sure;//确认按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_tao_can_card);
        initState();
        initView();
    }

    private void initView() {
        dialog = new LoadingDialog(this);
        ll_back = findViewById(R.id.activate_tao_can_card_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_cardNum = findViewById(R.id.activate_tao_can_card_et_cardNum);
        et_psd = findViewById(R.id.activate_tao_can_card_et_password);
        et_cardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when this field and the password are both non-empty. For
                // example, card "A1" with an empty password leaves the grey background and a
                // disabled button.
                if (s.toString().length() > 0) {
                    if (!TextUtils.isEmpty(et_psd.getText().toString())) {
                        iv_sure_bg.setImageResource(R.drawable.bg_btn_green_672);
                        ll_sure.setEnabled(true);
                    } else {
                        iv_sure_bg.setImageResource(R.drawable.bg_btn_grey_672);
                        ll_sure.setEnabled(false);
                    }
                } else {
                    iv_sure_bg.setImageResource(R.drawable.bg_btn_grey_672);
                    ll_sure.setEnabled(false);
                }
            }
        });
        et_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the card-number watcher with the fields swapped, so the result is
                // the same whichever field is edited last.
                if (s.toString().length() > 0) {
                    if (!TextUtils.isEmpty(et_cardNum.getText().toString())) {
                        iv_sure_bg.setImageResource(R.drawable.bg_btn_green_672);
                        ll_sure.setEnabled(true);
                    } else {
                        iv_sure_bg.setImageResource(R.drawable.bg_btn_grey_672);
                        ll_sure.setEnabled(false);
                    }
                } else {
                    iv_sure_bg.setImageResource(R.drawable.bg_btn_grey_672);
                    ll_sure.setEnabled(false);
                }
            }
        });
        // The watchers above use these two views, so they are looked up here, inside onCreate,
        // before any edit can fire a watcher.
        iv_sure_bg = findViewById(R.id.activate_tao_can_card_iv_sure_bg);
        ll_sure = findViewById(R.id.activate_tao_can_card_ll_sure);
        // The button starts disabled, and the watchers change this only on later edits.
        ll_sure.setEnabled(false);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                activateCard();
            }
        });
    }

    /**
     * Holds the latest server or error text. The request callback writes it, and both mHandler's
     * toast and showDialog read it.
     */
    private String message = "";

    /**
     * 激活套餐卡
     */
    private void activateCard() {
        String url = C.activateCard;
        HashMap<String, String> hashMap = new HashMap<>();
        // memberId is the value saved under "cardid" in shared data. cardCode and cardKey are sent
        // exactly as typed, with no trimming.
        hashMap.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        hashMap.put("cardCode", et_cardNum.getText().toString());
        hashMap.put("cardKey", et_psd.getText().toString());
        // One Message is made per request and sent once, from whichever callback fires. what=1
        // means activated, and what=2 means refused or failed.
        final Message msg = new Message();
        MyHttpRequest.getDefault().postRequestCompat(this, url, hashMap, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                // Whatever value isSuccess has, the toast text is the response's "message" string.
                boolean isSuccess = jsonObject.getBoolean("isSuccess");
                if (isSuccess) {
                    msg.what = 1;
                    message = jsonObject.getString("message");
                } else {
                    msg.what = 2;
                    message = jsonObject.getString("message");
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                // A failed request reuses code 2 with a fixed local text in place of a server
                // message.
                msg.what = 2;
                message = "服务器正在打盹";
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * The Handler is created with no Looper argument, so it binds to the thread that builds the
     * activity, the main thread. UI work in handleMessage therefore runs there, whatever thread
     * the request callbacks use.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {//激活成功
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Both flags are stored in shared data before the toast and finish.
                    MySharedData.sharedata_WriteString(ActivateTaoCanCardActivity.this, "is_vip", "true");
                    MySharedData.sharedata_WriteString(ActivateTaoCanCardActivity.this, "is_activite", "true");
                    MyToast.t(ActivateTaoCanCardActivity.this, message);
                    finish();
                    break;
                }
                case 2: {//激活失败
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    MyToast.t(ActivateTaoCanCardActivity.this, message);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * dialog弹窗
     */
    public void showDialog() {
        // This is a separate Dialog local to the method, apart from the loading dialog field, and
        // it shows the current message text in a full-screen window.
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activate_card_error_dialog, null);
        TextView tv_error = contentView.findViewById(R.id.activate_card_error_dialog_tv_error);
        tv_error.setText(message);
        LinearLayout ll_sure = contentView.findViewById(R.id.activate_card_error_dialog_ll_sure);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The confirm row only closes the dialog. Touching outside it also cancels it, because
        // setCanceledOnTouchOutside is true.
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
