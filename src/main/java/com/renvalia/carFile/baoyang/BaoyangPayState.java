/*
 * Shows the result of a maintenance payment based on the Intent that started this screen. The
 * "state" extra picks the success or failure look, and the "payTag" extra decides whether success
 * also runs the credit and achievement dialogs. All views and click handlers are set up once in
 * onCreate, so the screen does not change after it is created.
 */
package com.renvalia.carFile.baoyang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.shop.ui.MyOrderActivity;

/**
 *  保养支付结果
 *
 */
public class BaoyangPayState extends BaseActivity{
    private LinearLayout back;
    private TextView title;

    private ImageView stateImg;
    private TextView stateTxt;
    private TextView look_init;
    private LinearLayout look;

    /**
     * Read from the "payTag" extra, which defaults to true when the caller sets none, so only an
     * explicit false skips the reward dialogs.
     */
    private boolean payTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoyang_pay_state);
        initState();
        payTag = getIntent().getBooleanExtra("payTag",true);
        title = findViewById(R.id.common_title_txt);
        title.setText("支付");
        stateImg = findViewById(R.id.baoyang_pay_state);
        stateTxt = findViewById(R.id.baoyang_pay_state_txt);
        back = findViewById(R.id.common_title_back);
        look = findViewById(R.id.baoyang_pay_state_look);
        look_init = findViewById(R.id.baoyang_pay_state_look_init);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaoyangPayState.this.finish();
            }
        });
        // Only the exact string "ok" counts as success. A missing extra gives null, which equals()
        // treats as unequal, so it falls to the failure branch.
        if("ok".equals(getIntent().getStringExtra("state"))){
            stateImg.setBackgroundResource(R.drawable.ok_green_300);
            stateTxt.setText("支付成功\n具体商品订单详情可在我的订单查看");
            look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BaoyangPayState.this, MyOrderActivity.class);
                    startActivity(intent);
                    // Finishing after starting the order list means going back from that list
                    // skips this result screen.
                    finish();
                }
            });
            if (payTag){
                // The achievement card dialog is opened only from onEnd, so it follows the credit
                // dialog instead of appearing at the same time.
                UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext,"1015", new UnlockAchiDialogUtil.CreditListener() {
                    @Override
                    public void onEnd() {
                        UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext,"1007");
                    }
                });
            }
        }else{
            stateImg.setBackgroundResource(R.drawable.fail_grey_300);
            stateTxt.setText("支付失败");
            stateTxt.setTextColor(Color.parseColor("#666666"));
            look_init.setText("返回重试");
            // On failure the bottom button, relabelled above, only closes this screen and returns
            // to the previous one.
            look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaoyangPayState.this.finish();
                }
            });
        }
    }
}
