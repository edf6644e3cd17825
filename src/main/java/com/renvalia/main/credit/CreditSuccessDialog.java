/*
 * A dialog with a submit text and a close icon, both handled by its own onClick. Close only
 * dismisses it, while submit dismisses it and then tells the optional OnCreditSuccessListener, so
 * a caller should call setListener before the user can tap submit.
 */
package com.renvalia.main.credit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.publics.widgets.BaseDialog;

public class CreditSuccessDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    private OnCreditSuccessListener listener;

    public CreditSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void init(View view) {
        // Clearing the window background and stretching the window to match the parent in both
        // directions lets the dialog layout fill the whole screen with its own look.
        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                safeDismiss();
                break;
            case R.id.tv_submit:
                safeDismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_credit_success;
    }

    public void setListener(OnCreditSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnCreditSuccessListener {
        void onSuccess();
    }
}
