package com.renvalia.publics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.renvalia.R;
import com.renvalia.publics.widgets.BaseDialog;

/**
 * 退款说明弹窗：说明退款到账方式和时间，点“知道了”关闭。
 */
public class RefundInfoDialog extends BaseDialog implements View.OnClickListener {

    public RefundInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refund_info;
    }

    @Override
    protected void init(View view) {
        initDisplay(0.8);
        // The layout must contain tv_refund_know; subclasses with another layout rely on the same
        // id.
        view.findViewById(R.id.tv_refund_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refund_know) {
            // Only the "know" button closes the dialog here.
            safeDismiss();
        }
    }
}
