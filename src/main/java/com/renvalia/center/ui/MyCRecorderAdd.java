package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.partner.BrokerService;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import org.json.JSONObject;

/**
 * 绑定车主卡（建行卡）：开卡人姓名和卡号。带 "cardinfo" 打开（修改车主卡，手机验证 MyCRecorderChangePhoneCode 之后）
 * 时预填原开卡人，提交为修改。结果在 MyCRecorderAddSuccress 显示
 */
public class MyCRecorderAdd extends BaseActivity {

    /**
     * upBrokerBankInfo 的 updateStatus：0 修改
     */
    private static final String STATUS_MODIFY = "0";

    private EditText nameEt, cardEt;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crecorder_add);
        initState();
        dialog = new LoadingDialog(this);
        // cardinfo is JSON, and only "cardOwner" is read from it. A missing or empty extra means
        // bind mode.
        final String cardinfo = getIntent().getStringExtra("cardinfo");
        final boolean modify = !TextUtils.isEmpty(cardinfo);
        ((TextView) findViewById(R.id.common_title_txt)).setText(modify ? "修改车主卡" : "绑定车主卡");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEt = (EditText) findViewById(R.id.crecorder_add_name_et);
        cardEt = (EditText) findViewById(R.id.crecorder_add_card_et);
        if (modify) {
            try {
                nameEt.setText(new JSONObject(cardinfo).optString("cardOwner"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.crecorder_add_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameEt.getText().toString().trim();
                // Spaces are removed, so grouped input like "6222 0000 1111" is sent as
                // "622200001111". The name is only trimmed at its ends.
                final String card = cardEt.getText().toString().replace(" ", "");
                // The dialog is shown before the worker starts. Every Handler message dismisses
                // it, whatever its code.
                dialog.show();
                // 校验和开卡请求都在 postBrokerBank 里，联网，所以放在子线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (modify) {
                            // The argument order differs: upBrokerBankInfo takes the name then the
                            // card, while postBrokerBank takes the card then the name.
                            BrokerService.getInstance().upBrokerBankInfo(MyCRecorderAdd.this, STATUS_MODIFY, name, card, mHandler);
                        } else {
                            BrokerService.getInstance().postBrokerBank(MyCRecorderAdd.this, card, name, mHandler);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * 1 绑定成功，2 失败；10 修改成功，11 失败（"message" 里是原因）
     */
    private Handler mHandler = new Handler() {
        // Created when the activity is built on the main thread, so results posted from the worker
        // are handled on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                case 10:
                    Intent intent = new Intent(MyCRecorderAdd.this, MyCRecorderAddSuccress.class);
                    // Code 10 sends "modify" and code 1 sends "bind".
                    intent.putExtra("BindType", msg.what == 10 ? "modify" : "bind");
                    intent.putExtra("isSuccess", true);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                case 11:
                    // On failure the screen stays open with its entries, so the user can retry.
                    // The message may be null.
                    MyToast.t(MyCRecorderAdd.this, msg.getData().getString("message"));
                    break;
                // Unknown codes only close the dialog.
                default:
                    break;
            }
        }
    };
}
