package com.renvalia.publics.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.renvalia.R;

/**
 * 弹出窗基类：铺满宽高，加载 getLayoutId() 的布局并用 ButterKnife 绑定子类控件，然后调用 init()。
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;
    protected View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // getLayoutId, setBgDrawable and init run inside this constructor, before subclass fields
        // are initialised.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBgDrawable();
        ButterKnife.bind(this, contentView);
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * 默认半透明遮罩，子类可改
     */
    protected void setBgDrawable() {
        // The window fills width and height, so this tint covers the whole screen behind the
        // content.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.translucent_40)));
    }

    /**
     * 只在显示中且所属页面未结束时关闭
     */
    public void safeDismiss() {
        // Only a direct Activity context is checked; a wrapped one falls through to dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
