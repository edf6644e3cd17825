package com.renvalia.publics.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.renvalia.R;

/**
 * 弹窗基类：构造时加载 getLayoutId() 的布局，用 ButterKnife 绑定子类的控件，再交给 init(View)。
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Uses the AgreementDialog style unless a theme is given.
     */
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.AgreementDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // getLayoutId and init run from this constructor, before subclass field initializers, so
        // they must not rely on subclass fields.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        // 子类的 _ViewBinding 在这里填好控件，子类构造里即可使用
        ButterKnife.bind(this, view);
        init(view);
    }

    protected abstract int getLayoutId();

    protected abstract void init(View view);

    /**
     * 宽度占屏幕宽的 scale 倍，例如 0.9
     */
    protected void initDisplay(double scale) {
        // Call after the content is set. For example, 1080 px wide at 0.9 gives 972 px.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dm.widthPixels * scale);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 只在显示中且所属页面未结束时关闭
     */
    public void safeDismiss() {
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Unwraps wrapper contexts such as the dialog's theme wrapper. An application context yields
     * null, and the dialog then simply closes if showing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
