// Stand-in for SmartRefreshLayout's TwoLevelHeader (com.scwang.smartrefresh.layout.header): a header
// with a second floor. It wraps the refresh header among its children (if any) and hands it every
// call; released past floorRate times the header's height it asks its OnTwoLevelListener, and the
// layout opens the second floor (the whole layout) until finishTwoLevel. It stays behind the content,
// which slides off it.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class TwoLevelHeader extends RelativeLayout implements RefreshHeader {

    private RefreshHeader refreshHeader;
    private RefreshKernel kernel;
    private OnTwoLevelListener twoLevelListener;
    private boolean enableTwoLevel = true;
    private boolean enablePullToCloseTwoLevel = true;
    /**
     * Fixed at 1.9 here, while the library's TwoLevelHeader lets setFloorRate change it. This stub
     * also has no setEnableTwoLevel, so two-level always stays enabled.
     */
    private float floorRate = 1.9f;

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) child;
                break;
            }
        }
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        twoLevelListener = listener;
        return this;
    }

    /** Whether a pull up on the open second floor closes it. */
    public TwoLevelHeader setEnablePullToCloseTwoLevel(boolean enabled) {
        enablePullToCloseTwoLevel = enabled;
        return this;
    }

    public boolean isEnablePullToCloseTwoLevel() {
        return enablePullToCloseTwoLevel;
    }

    /** Whether a release at this offset opens the second floor. */
    public boolean isTwoLevelAt(int offset, int height) {
        return enableTwoLevel && height > 0 && offset >= height * floorRate;
    }

    /** Asked by the layout on a release past the floor: whether to open the second floor. */
    public boolean onTwoLevelRequested(@NonNull RefreshLayout layout) {
        return twoLevelListener == null || twoLevelListener.onTwoLevel(layout);
    }

    /** Closes the second floor. */
    public TwoLevelHeader finishTwoLevel() {
        if (kernel != null) {
            kernel.finishTwoLevel();
        } else {
            ViewParent parent = getParent();
            if (parent instanceof RefreshKernel) ((RefreshKernel) parent).finishTwoLevel();
        }
        return this;
    }

    /** The height that a pull must reach to refresh: the wrapped header's. */
    public int getRefreshHeight() {
        return refreshHeader == null ? 0 : refreshHeader.getView().getMeasuredHeight();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (refreshHeader != null) refreshHeader.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
        if (refreshHeader != null) refreshHeader.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (refreshHeader != null) refreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (refreshHeader != null) refreshHeader.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (refreshHeader != null) refreshHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return refreshHeader != null ? refreshHeader.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (refreshHeader != null) refreshHeader.onStateChanged(refreshLayout, oldState, newState);
    }
}
