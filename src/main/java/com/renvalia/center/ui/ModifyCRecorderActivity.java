package com.renvalia.center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 修改车主卡：按 "cardinfo"（cardOwner、cardid 等）预填，提交新的开卡人和卡号，结果在 MyCRecorderAddSuccress 显示
 */
public class ModifyCRecorderActivity extends BaseActivity {

    /**
     * upBrokerBankInfo 的 updateStatus：0 修改
     */
    private static final String STATUS_MODIFY = "0";

    private EditText nameEt, cardEt;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crecorder_modify);
        initState();
        dialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.common_title_txt)).setText("修改车主卡");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEt = (EditText) findViewById(R.id.crecorder_modify_name_et);
        cardEt = (EditText) findViewById(R.id.crecorder_modify_card_et);
        try {
            JSONObject cardinfo = new JSONObject(getIntent().getStringExtra("cardinfo"));
            nameEt.setText(cardinfo.optString("cardOwner"));
            cardEt.setText(cardinfo.optString("cardid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.crecorder_modify_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameEt.getText().toString().trim();
                final String card = cardEt.getText().toString().replace(" ", "");
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BrokerService.getInstance().upBrokerBankInfo(ModifyCRecorderActivity.this, STATUS_MODIFY, name, card, mHandler);
                    }
                }).start();
            }
        });
    }

    /**
     * 10 修改成功，11 失败（"message" 里是原因）
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 10:
                    Intent intent = new Intent(ModifyCRecorderActivity.this, MyCRecorderAddSuccress.class);
                    intent.putExtra("BindType", "modify");
                    intent.putExtra("isSuccess", true);
                    startActivity(intent);
                    finish();
                    break;
                case 11:
                    MyToast.t(ModifyCRecorderActivity.this, msg.getData().getString("message"));
                    break;
                default:
                    break;
            }
        }
    };
}
