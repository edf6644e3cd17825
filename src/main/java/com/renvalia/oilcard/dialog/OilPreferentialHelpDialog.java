/*
 * Shows a help dialog that explains oil discount types, with bold labels parsed from HTML. The
 * dialog closes through its confirm button or a tap outside it.
 */
package com.renvalia.oilcard.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.publics.widgets.BaseDialog;

/**
 * 加油优惠帮助说明dialog
 */
public class OilPreferentialHelpDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    public OilPreferentialHelpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_oil_preferential_help;
    }

    @Override
    protected void init(View view) {
        initDisplay(0.9);
        // The transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);

        // Html.fromHtml turns the strong tags into bold spans, so each label before the colon
        // renders bold. tv_1 and tv_2 hold items 2 and 3 of the help text.
        tv_1.setText(Html.fromHtml("2.<strong>积分返利：</strong>加油后对应优惠将以积分的形式返还到加油卡内的积分账户，需圈存后可加油使用。"));

        tv_2.setText(Html.fromHtml("3.<strong>直降优惠：</strong>加油时直接在加油机上优惠，可与积分返利叠加享受优惠。"));

        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog dismisses through safeDismiss only when the clicked view is the confirm
        // button.
        if (v.getId() == R.id.tv_confirm){
            safeDismiss();
        }
    }
}
