package com.renvalia.publics.pickTime.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.renvalia.R;
import com.renvalia.publics.pickTime.listener.OnDismissListener;

/**
 * 选择器基类：盖在页面内容上的半透明层，底部放选择器内容；setCancelable(true) 时点空白处关闭。
 */
public class BasePickerView {

    protected Context context;
    protected ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
        // context must be an Activity, or this cast throws ClassCastException.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // The overlay is inflated against decorView for its layout params but not attached; show()
        // adds it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // 内容区自己吃掉点击，免得穿到遮罩上
        contentContainer.setClickable(true);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in));
    }

    public boolean isShowing() {
        // Attachment is the only showing state, which makes repeated show() and dismiss() calls
        // no-ops.
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        // The view is removed at once with no exit animation. The listener runs only when
        // something was actually removed.
        decorView.removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void setCancelable(boolean isCancelable) {
        View outmost = rootView.findViewById(R.id.outmost_container);
        if (isCancelable) {
            outmost.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                    }
                    // Returning false leaves the touch to normal handling after the picker is
                    // gone.
                    return false;
                }
            });
        } else {
            outmost.setOnTouchListener(null);
        }
    }

    /**
     * This searches only the content container, not the overlay.
     */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }
}
