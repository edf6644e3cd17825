/*
 * Builds a SmartRefreshLayout footer in code: a tip TextView with an oval RelativeLayout holding a
 * chat icon, laid 50dp below the footer's top. The layout's callbacks drive it. onInitialized
 * stores the kernel. onMoving scales and fades the icon and oval as the drag percent changes.
 * onStateChanged records the state, swaps the tip text and icon, and grows everything to full size
 * on Loading. onFinish shows the result text and delays the rebound. onMoving and onStateChanged
 * share lastPercent and nowRefreshState, so each animation starts from the last drawn percent.
 */
package com.renvalia.publics.refresheader;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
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

public class ChatRefreshFooter extends FrameLayout implements RefreshFooter {

    private Context context;
    private RelativeLayout re_chat;
    private ImageView iv_chat;
    private TextView tv_tip;
    /**
     * Stays null until the first onStateChanged; while it is null or Loading, onMoving starts no
     * animations.
     */
    private RefreshState nowRefreshState;
    /**
     * Last drag percent that was no greater than 1, starting at 0; it is the start value of every
     * animation.
     */
    private float lastPercent;
    protected RefreshKernel refreshKernel;

    private final String TIP_LOADING = "加载中";
    private final String TIP_RELEASETOLOAD = "释放进入混圈儿";
    private final String TIP_PULLUPTOLOAD = "继续上拉进入混圈儿";
    private final String TIP_REFRESH_FINISH_SUCCESS = "加载成功";
    private final String TIP_REFRESH_FINISH_FAILED = "加载失败";

    public ChatRefreshFooter(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        DensityUtil densityUtil = new DensityUtil();
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        //提示文字
        tv_tip = new TextView(context);
        // The text is 85dp tall and the oval starts 50dp down, so the two overlap by 35dp; the
        // text sits at the top inside 15dp padding.
        tv_tip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, densityUtil.dip2px(85)));
        tv_tip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        int pading = densityUtil.dip2px(15);
        tv_tip.setPadding(pading, pading, pading, pading);
        tv_tip.setBackgroundColor(ContextCompat.getColor(context, R.color.backgrade_color_activity));
        tv_tip.setLines(1);
        tv_tip.setEllipsize(TextUtils.TruncateAt.END);
        addView(tv_tip);

        //chat图标布局
        re_chat = new RelativeLayout(context);
        addView(re_chat);

        LayoutParams re_chat_params = new LayoutParams(LayoutParams.MATCH_PARENT, densityUtil.dip2px(75));
        re_chat_params.setMargins(0, densityUtil.dip2px(50), 0, 0);
        re_chat.setLayoutParams(re_chat_params);
        re_chat.setBackgroundResource(R.drawable.shape_white_oval);
        //chat图标
        iv_chat = new ImageView(context);
        re_chat.addView(iv_chat);

        // iv_chat was added without params, so these are RelativeLayout's default params, and the
        // cast holds; they are changed in place.
        RelativeLayout.LayoutParams iv_chat_params = (RelativeLayout.LayoutParams) iv_chat.getLayoutParams();
        iv_chat_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_chat_params.setMargins(0, densityUtil.dip2px(15), 0, 0);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // Has the kernel paint white behind this footer, matching the background set in initViews.
        refreshKernel.requestDrawBackgroundFor(this, ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Animations run only while offset is below the footer height. Example: with lastPercent
        // 0.4 and percent 0.7, icon scaleX and alpha animate from 0.4 to 0.7, and so do the oval's
        // scaleY and alpha.
        if (offset < height){
            if (lastPercent != percent) {
                if (lastPercent <= 1 && percent <= 1) {
                    // No animation runs before the first state change or during Loading, where
                    // onStateChanged has already animated to 1.
                    if (nowRefreshState != null && nowRefreshState != RefreshState.Loading) {
                        ObjectAnimator.ofFloat(iv_chat, "scaleX", lastPercent, percent).start();
                        ObjectAnimator.ofFloat(iv_chat, "alpha", lastPercent, percent).start();
                        ObjectAnimator.ofFloat(re_chat, "scaleY", lastPercent, percent).start();
                        ObjectAnimator.ofFloat(re_chat, "alpha", lastPercent, percent).start();
                    }
                }
            }
        }
        // Percents above 1 are not stored, so a move to 1.3 leaves lastPercent at its previous
        // value and it never exceeds 1.
        if (percent <= 1) lastPercent = percent;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            tv_tip.setText(TIP_REFRESH_FINISH_SUCCESS);
        } else {
            tv_tip.setText(TIP_REFRESH_FINISH_FAILED);
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns the given flag unchanged; the footer's display does not change for no-more-data.
        return noMoreData;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The state is stored before the switch, so later onMoving calls see Loading at once.
        nowRefreshState = newState;
        switch (newState) {
            case Loading:
                // Everything grows from the last drawn percent to full size, e.g. 0.8 to 1, so the
                // pull does not jump.
                ObjectAnimator.ofFloat(iv_chat, "scaleX", lastPercent, 1).start();
                ObjectAnimator.ofFloat(iv_chat, "alpha", lastPercent, 1).start();
                ObjectAnimator.ofFloat(re_chat, "scaleY", lastPercent, 1).start();
                ObjectAnimator.ofFloat(re_chat, "alpha", lastPercent, 1).start();
                tv_tip.setText(TIP_LOADING);
                break;
            case ReleaseToLoad:
                tv_tip.setText(TIP_RELEASETOLOAD);
                // Only ReleaseToLoad and PullUpToLoad swap the icon drawable; states not listed
                // leave the text and icon as they were.
                iv_chat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chat_footer));
                break;
            case PullUpToLoad:
                tv_tip.setText(TIP_PULLUPTOLOAD);
                iv_chat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chat_footer_default));
                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

}
