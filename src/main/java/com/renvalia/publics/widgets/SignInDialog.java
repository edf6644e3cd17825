package com.renvalia.publics.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.GlideUtils;

/**
 * 签到成功弹窗：显示连续签到天数和本次奖励（名称、图片），点“知道了”或关闭图标关闭。
 */
public class SignInDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvSignDays;
    private TextView tvRewardName;
    private ImageView ivReward;

    public SignInDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_in;
    }

    @Override
    protected void init(View view) {
        // 0.8 goes to BaseDialog's initDisplay.
        initDisplay(0.8);
        tvSignDays = (TextView) view.findViewById(R.id.tv_sign_days);
        tvRewardName = (TextView) view.findViewById(R.id.tv_reward_name);
        ivReward = (ImageView) view.findViewById(R.id.iv_reward);
        view.findViewById(R.id.tv_sign_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_sign_close).setOnClickListener(this);
    }

    /**
     * signDays 连续签到天数，rewardName/rewardPic 奖励名称和图片地址，rewardType 奖励类型
     */
    public void setData(String signDays, String rewardName, String rewardPic, String rewardType) {
        tvSignDays.setText(getContext().getString(R.string.sign_in_days, signDays));
        tvRewardName.setText(rewardName);
        // rewardPic is loaded by GlideUtils into ivReward.
        GlideUtils.load(getContext(), rewardPic, ivReward);
    }

    @Override
    public void onClick(View v) {
        safeDismiss();
    }
}
