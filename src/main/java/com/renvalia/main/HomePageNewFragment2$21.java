/*
 * Listener for the home page's pull-down second level. When the car view exists, it lifts the car
 * icon over 800 ms and hides the frame layout. One second later it asks for DriveActivity through
 * the login check and schedules HomePageNewFragment2$21$1 to restore the layout 400 ms after that.
 * onTwoLevel always returns true.
 */
package com.renvalia.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.startLogin.LoginSkipUtil;

class HomePageNewFragment2$21 implements OnTwoLevelListener {
    final HomePageNewFragment2 this$0;
    final float val$dpcar;
    final FrameLayout val$frameLayout;
    final TwoLevelHeader val$header;

    // 进入二级刷新：车辆图标上移动画，随后进入开车页面
    @Override // com.scwang.smartrefresh.layout.api.OnTwoLevelListener
    public boolean onTwoLevel(RefreshLayout refreshLayout) {
        if (this.this$0.mIvCarHome != null) {
            final int bottomMargin = ((RelativeLayout.LayoutParams) this.this$0.mIvCarHome.getLayoutParams()).bottomMargin;
            final ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(800L);
            duration.start();
            // Each frame sets the margin to bottomMargin + (abs * fraction + 30) * 0.23,
            // truncated. For abs 300 that is bottomMargin + 6 at the start and bottomMargin + 75
            // at the end.
            final int abs = Math.abs(this.this$0.startOffset + bottomMargin) - ((int) this.val$dpcar);
            duration.addUpdateListener(valueAnimator -> UICalcUtil.setBottomMarginRl(this.this$0.mIvCarHome,
                    bottomMargin + ((int) ((abs * valueAnimator.getAnimatedFraction() + 30.0f) * 0.23d))));
            this.val$frameLayout.setAlpha(0.0f);
        }
        refreshLayout.getLayout().postDelayed(() -> {
            // DriveActivity starts only through the login-check callback, but the restore below is
            // scheduled whether or not that callback runs.
            LoginSkipUtil.checkLoginJump2Login(this.this$0.mContext, () -> {
                Intent intent = new Intent(this.this$0.mContext, DriveActivity.class);
                this.this$0.mContext.startActivity(intent);
            });
            // getActivity() returns null once the fragment is detached, so the call is wrapped and
            // any failure is only logged.
            try {
                this.this$0.getActivity().overridePendingTransition(17432576, 17432577);
            } catch (Exception e) {
                KLog.e("首页开车赚钱动画" + e.getMessage());
            }
            // The restore runs 1.4 s after onTwoLevel: the 1000 ms outer delay plus this 400 ms.
            refreshLayout.getLayout().postDelayed(new HomePageNewFragment2$21$1(this, this.val$frameLayout, this.val$header), 400L);
        }, 1000L);
        return true;
    }

    HomePageNewFragment2$21(HomePageNewFragment2 homePageNewFragment2, float f, FrameLayout frameLayout, TwoLevelHeader twoLevelHeader) {
        this.this$0 = homePageNewFragment2;
        this.val$dpcar = f;
        this.val$frameLayout = frameLayout;
        this.val$header = twoLevelHeader;
    }
}
