/*
 * Builds a load-more footer for the SmartRefresh layout that holds a rotating icon and a result
 * label in the same centered spot, showing one at a time. onStartAnimator hides the label and
 * spins the icon. onFinish stops the spin, hides the icon and shows success or failure text, which
 * stays visible until the next load starts. Both views begin hidden, and the drag, release and
 * state callbacks do nothing.
 */
package com.renvalia.publics.refresheader;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renvalia.R;

public class CircleRefreshFooter extends RelativeLayout implements RefreshFooter {


    private Context context;
    private ImageView iv_chat;
    private TextView tv_tip;
    private ObjectAnimator animator;
    private final String TIP_REFRESH_FINISH_SUCCESS = "加载成功";
    private final String TIP_REFRESH_FINISH_FAILED = "加载失败";

    public CircleRefreshFooter(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    /**
     * 初始化自定义控件
     */
    private void initViews(Context context) {
        // The icon starts at 80% size with a 15 dp margin on every side and stays hidden until
        // loading starts.
        DensityUtil densityUtil = new DensityUtil();
        setBackgroundColor(ContextCompat.getColor(context, R.color.translucent));
        iv_chat = new ImageView(context);
        iv_chat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pellet_default));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int i = densityUtil.dip2px(15f);
        layoutParams.setMargins(i, i, i, i);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_chat.setLayoutParams(layoutParams);
        iv_chat.setVisibility(GONE);
        iv_chat.setScaleX(0.8f);
        iv_chat.setScaleY(0.8f);

        tv_tip = new TextView(context);
        tv_tip.setTextSize(15f);
        tv_tip.setTextColor(ContextCompat.getColor(context, R.color.black));
        // The label shares the icon's layout params object, so both are centered with the same
        // margins, and changing one changes both.
        tv_tip.setLayoutParams(layoutParams);
        tv_tip.setGravity(Gravity.CENTER);
        tv_tip.setVisibility(GONE);
        tv_tip.setLines(1);
        tv_tip.setEllipsize(TextUtils.TruncateAt.END);
        tv_tip.setBackgroundColor(ContextCompat.getColor(context, R.color.translucent));
        // tv_tip shows the result text after loading finishes.
        addView(iv_chat);
        addView(tv_tip);
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Asks the kernel to paint the area behind the footer with the same translucent color as
        // the footer itself.
        kernel.requestDrawBackgroundFor(this, ContextCompat.getColor(context, R.color.translucent));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int footerHeight, int extendHeight) {
        tv_tip.setVisibility(GONE);
        iv_chat.setVisibility(VISIBLE);
//开始动画
        animator = ObjectAnimator.ofFloat(iv_chat, "rotation", 0, 360);
        // A new animator is made on each call, turning the icon once every 2000 ms until onFinish
        // cancels it. The field holds only the latest one.
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Hands the given flag back to the layout unchanged.
        return noMoreData;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stops the spin at once. Null only if loading never started.
        if (animator != null) {
            if (animator.isStarted()) {
                animator.cancel();
            }
        }
        iv_chat.setVisibility(GONE);
        if (success) {
            tv_tip.setText(TIP_REFRESH_FINISH_SUCCESS);
        } else {
            tv_tip.setText(TIP_REFRESH_FINISH_FAILED);
        }
        tv_tip.setVisibility(VISIBLE);
        // Milliseconds the layout keeps the result text shown before closing the footer.
        return 50;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        //这里我们可以改变这个自定义footer的样式效果
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // No state has any effect, since the None case only breaks.
        switch (newState) {
            case None:
                break;
        }
    }
}
