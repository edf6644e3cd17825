/*
 * Shows a two-button confirm dialog: confirm calls the optional listener's onConfirm and then
 * dismisses, while cancel only dismisses. Both buttons share one onClick that dispatches on the
 * view id.
 */
package com.renvalia.carFile.yearCheck.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.publics.widgets.BaseDialog;

public class CarUpdateYearCheckDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private OnCarUpdateYearCheckListener listener;

    public void setListener(OnCarUpdateYearCheckListener listener) {
        this.listener = listener;
    }

    public CarUpdateYearCheckDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(View container) {
        // The 0.9 factor is handed to BaseDialog.initDisplay before the buttons are wired.
        initDisplay(0.9);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog closes on confirm whether or not a listener was set.
        if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            safeDismiss();

        } else if (id == R.id.tv_cancel) {
            safeDismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_car_update_year_check;
    }

    public interface OnCarUpdateYearCheckListener {
        void onConfirm();
    }
}
