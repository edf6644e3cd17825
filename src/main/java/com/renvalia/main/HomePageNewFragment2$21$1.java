/*
 * Runnable posted by the second-level refresh listener to undo its car-icon animation. When the
 * fragment's car view exists, it makes the frame layout opaque again and resets the icon's bottom
 * margin to 0. It then ends the header's second level in either case.
 */
package com.renvalia.main;

import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.renvalia.publics.UICalcUtil;

class HomePageNewFragment2$21$1 implements Runnable {
    final HomePageNewFragment2$21 this$1;
    final FrameLayout val$frameLayout;
    final TwoLevelHeader val$header;

    HomePageNewFragment2$21$1(HomePageNewFragment2$21 listener, FrameLayout frameLayout, TwoLevelHeader header) {
        this.this$1 = listener;
        this.val$frameLayout = frameLayout;
        this.val$header = header;
    }

    // 还原车辆图标位置并结束二级刷新
    @Override // java.lang.Runnable
    public void run() {
        if (this.this$1.this$0.mIvCarHome != null) {
            this.val$frameLayout.setAlpha(1.0f);
            UICalcUtil.setBottomMarginRl(this.this$1.this$0.mIvCarHome, 0);
        }
        this.val$header.finishTwoLevel();
    }
}
