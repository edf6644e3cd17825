package com.renvalia.publics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvalia.R;

/**
 * 退款失败说明弹窗：说明退款未成功、可联系客服，点“知道了”关闭（同 RefundInfoDialog，只是另一张布局）。
 */
public class RefundFaildInfoDialog extends RefundInfoDialog {

    public RefundFaildInfoDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the layout differs. It must still contain tv_refund_know, which init() looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refund_faild_info;
    }
}
