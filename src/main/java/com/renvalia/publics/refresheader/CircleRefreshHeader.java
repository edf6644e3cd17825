/*
 * Builds a pull-down header for the SmartRefresh layout with a tip strip, an oval backdrop and an
 * icon stacked in a FrameLayout, the icon drawn last. Its callbacks share two fields:
 * nowRefreshState, set in onStateChanged, and lastPercent, set in onMoving and onStateChanged.
 * State changes pick the label text and icon image for pulling, ready-to-release and refreshing.
 * Pull moves scale and fade the icon and oval from the previous fraction to the new one. The
 * refresh start spins the icon, and the finish shows the result, stops the spin and holds the
 * header for 100 ms.
 */
package com.renvalia.publics.refresheader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renvalia.R;
import com.renvalia.publics.klogutil.KLog;

/**
 * 圆形刷新加载头
 */

public class CircleRefreshHeader extends FrameLayout implements RefreshHeader {
    protected RefreshKernel refreshKernel;
    private Context context;
    private ImageView iv_chat;
    private RelativeLayout re_tip;
    private RelativeLayout re_chat;
    private ObjectAnimator animator;
    private TextView tv_tip;
    //提示语
    private static final String TIP_ONRELEASED="刷新中";
    private static final String TIP_ONRELEASING="快放手，我要刷新啦";
    private static final String TIP_REFRESH_FINISH_SUCCESS="刷新成功";
    private static final String TIP_REFRESH_FINISH_FAILED="刷新失败";
    private static final String TIP_NEED_PULL="下拉刷新";
    /**
     * Null before the first state change, which keeps onMoving from animating.
     */
    private RefreshState nowRefreshState;
    public CircleRefreshHeader(Context context) {
        super(context);
        this.context=context;
        initViews(context);
    }

    /**
     * 初始化头部
     */
    private void initViews(Context context) {
        // Sizes are in dp, turned into pixels. The 80 dp strip starts 40 dp down and overlaps the
        // lower half of the 75 dp oval, and the icon sits 25 dp from the top, centered across.
        DensityUtil densityUtil=new DensityUtil();
        re_chat=new RelativeLayout(context);
        setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,densityUtil.dip2px(75f));
        re_chat.setLayoutParams(layoutParams);
        re_chat.setBackgroundResource(R.drawable.shape_white_oval);
        iv_chat=new ImageView(context);
        LayoutParams iv_params=new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        iv_params.setMargins(0,densityUtil.dip2px(25f),0,0);
        iv_params.gravity=Gravity.CENTER_HORIZONTAL;
        iv_chat.setLayoutParams(iv_params);
        re_tip=new RelativeLayout(context);
        FrameLayout.LayoutParams re_tip_params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,densityUtil.dip2px(80f));
        re_tip_params.setMargins(0,densityUtil.dip2px(40f),0,0);
        re_tip.setLayoutParams(re_tip_params);
        re_tip.setBackgroundColor(ContextCompat.getColor(context,R.color.backgrade_color_activity));
        tv_tip=new TextView(context);
        re_tip.addView(tv_tip);
        RelativeLayout.LayoutParams tv_params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin= densityUtil.dip2px(15f);
        tv_params.setMargins(margin,margin,margin,margin);
        tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv_tip.setLayoutParams(tv_params);
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setLines(1);
        tv_tip.setEllipsize(TextUtils.TruncateAt.END);
        // The order of addView is the drawing order: the strip at the back, the oval over it, the
        // icon in front.
        addView(re_tip);
        addView(re_chat);
        addView(iv_chat);
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Keeps the kernel and asks it to paint the area behind the header white, like the
        // header's own background.
        refreshKernel=kernel;
        refreshKernel.requestDrawBackgroundFor(this,ContextCompat.getColor(context,R.color.white));
    }
    /**
     * Last pull fraction applied, kept at or below 1. It starts at 0 and becomes 1 once refreshing
     * begins.
     */
    private float lastPercent;
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Needs a pull shorter than the header, a changed fraction, both fractions at most 1, and
        // a known state other than Refreshing. Example: from the initial lastPercent 0 a percent
        // of 0.25 scales and fades the icon from 0 to 0.25, so it grows from invisible. The oval
        // fades and stretches vertically over the same range.
        if (offset<height){
            //防止重复的拉动
            if (lastPercent!=percent){
                if (lastPercent<=1&&percent<=1){
                   if (nowRefreshState!=null&&nowRefreshState!=RefreshState.Refreshing){
                       ObjectAnimator iv_chat_AnimatorX = ObjectAnimator.ofFloat(iv_chat, "scaleX", lastPercent, percent);
                       ObjectAnimator iv_chat_AnimatorY = ObjectAnimator.ofFloat(iv_chat, "scaleY", lastPercent, percent);
                       ObjectAnimator iv_chat_AnimatorAlpha =ObjectAnimator.ofFloat(iv_chat,"alpha",lastPercent,percent);
                       AnimatorSet animatorSet=new AnimatorSet();
                       animatorSet.playTogether(iv_chat_AnimatorX, iv_chat_AnimatorY,iv_chat_AnimatorAlpha);
                       animatorSet.start();
                       ObjectAnimator re_chat_Animator = ObjectAnimator.ofFloat(re_chat, "alpha", lastPercent, percent);
                       re_chat_Animator.start();
                       ObjectAnimator.ofFloat(re_chat,"scaleY",lastPercent,percent).start();

                   }
                }
            }
        }
        // Values above 1 are dropped, so after an overpull the next move animates from the last
        // value at or below 1.
        if (percent<=1){
            //1的时候是最大
            lastPercent=percent;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // The rotation animator is made once and restarted on later refreshes. It turns the icon
        // once every 3000 ms at constant speed, repeating until onFinish cancels it.
        tv_tip.setText(TIP_ONRELEASED);
        if (animator == null) {
            animator=ObjectAnimator.ofFloat(iv_chat, "rotation", 0,360);
        }
        animator.setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success){
            tv_tip.setText(TIP_REFRESH_FINISH_SUCCESS);
        }else {
            tv_tip.setText(TIP_REFRESH_FINISH_FAILED);
        }
        if (animator != null) {
            if (animator.isStarted()) {
                // The result text is set at once, and the spin is cancelled 100 ms later through a
                // runnable posted to the label.
                tv_tip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator.cancel();
                    }
                },100);
            }
        }
        // Milliseconds the layout keeps the finished header shown before closing it.
        return 100;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        nowRefreshState=newState;
        // Pulling states set the pull label and default icon. ReleaseToRefresh sets the release
        // label and the other icon. Refreshing restores full size and opacity and sets lastPercent
        // to 1. Other states leave the views as they are.
        switch (newState){
            case None:
            case PullDownToRefresh:
                tv_tip.setText(TIP_NEED_PULL);
                iv_chat.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_pellet_default));
                break;
            case ReleaseToRefresh:
                tv_tip.setText(TIP_ONRELEASING);
                iv_chat.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_pellet));
                break;
            case Refreshing:
                KLog.e("_____Refreshing");
                lastPercent=1;
                iv_chat.setScaleX(1);
                iv_chat.setScaleY(1);
                iv_chat.setAlpha(1f);
                re_chat.setAlpha(1f);
                re_chat.setScaleY(1f);
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
