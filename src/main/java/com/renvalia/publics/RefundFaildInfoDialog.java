package com.renvalia.publics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.renvalia.R;
import com.renvalia.publics.widgets.BaseDialog;

/**
 * 退款失败说明弹窗：说明退款未成功、可联系客服，点“知道了”关闭。
 */
public class RefundFaildInfoDialog extends BaseDialog implements View.OnClickListener {

    public RefundFaildInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refund_faild_info;
    }

    @Override
    protected void init(View view) {
        initDisplay(0.8);
        view.findViewById(R.id.tv_refund_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refund_know) {
            safeDismiss();
        }
    }
}
