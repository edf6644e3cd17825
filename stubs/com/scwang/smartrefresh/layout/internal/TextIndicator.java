// Stand-in for SmartRefreshLayout's default header and footer (com.scwang.smartrefresh.layout.internal):
// one line of text that says what the layout is doing; used when no header or footer and no default
// creator was given.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class TextIndicator extends TextView implements RefreshHeader, RefreshFooter {

    private final boolean header;
    private boolean noMoreData;

    public TextIndicator(Context context, boolean header) {
        super(context);
        this.header = header;
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(header ? 60 : 50));
        setText(header ? "下拉刷新" : "上拉加载更多");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (header) setText(success ? "刷新完成" : "刷新失败");
        else if (!noMoreData) setText(success ? "加载完成" : "加载失败");
        return 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (!header) setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                if (header) setText("下拉刷新");
                else if (!noMoreData) setText("上拉加载更多");
                break;
            case PullUpToLoad:
                if (!header && !noMoreData) setText("上拉加载更多");
                break;
            case ReleaseToRefresh:
                if (header) setText("释放立即刷新");
                break;
            case ReleaseToLoad:
                if (!header && !noMoreData) setText("释放立即加载");
                break;
            case Refreshing:
                if (header) setText("正在刷新...");
                break;
            case Loading:
                if (!header) setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
