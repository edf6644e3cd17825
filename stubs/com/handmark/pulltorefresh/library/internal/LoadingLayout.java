// Stand-in for Android-PullToRefresh's LoadingLayout (com.handmark.pulltorefresh.library.internal):
// a picture and a label that say whether to pull, to release, or that it is refreshing.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView image;
    private final TextView label;
    private final boolean start;

    public LoadingLayout(Context context, boolean start) {
        super(context);
        this.start = start;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        setMinimumHeight(size);
        image = new ImageView(context);
        addView(image, new LayoutParams(size / 2, size / 2));
        label = new TextView(context);
        label.setPadding(size / 6, 0, 0, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void pullToRefresh() {
        label.setText(start ? "下拉刷新" : "上拉加载更多");
    }

    public void releaseToRefresh() {
        label.setText(start ? "松开刷新" : "松开加载更多");
    }

    public void refreshing() {
        label.setText("正在加载...");
        Drawable d = image.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).start();
    }

    public void reset() {
        pullToRefresh();
        Drawable d = image.getDrawable();
        if (d instanceof Animatable) ((Animatable) d).stop();
    }
}
