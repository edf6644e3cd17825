package com.renvalia.publics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出、收起：内容区可见高度比根 View 少了一个键盘的高度(大于 100dp)时算弹出
 */
public class KeyBoardShowListener {

    private static final int KEYBOARD_MIN_DP = 100;

    private final Context context;

    public KeyBoardShowListener(Context context) {
        this.context = context;
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        // Watches the first child of the content frame. Without one, nothing is registered.
        final View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root == null) {
            return;
        }
        final int minPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEYBOARD_MIN_DP,
                context.getResources().getDisplayMetrics());
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasShown;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(rect);
                // Root view height minus the visible frame height. System bars also count here, so
                // the 100dp threshold keeps them from reading as a keyboard.
                int heightDiff = root.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean shown = heightDiff >= minPx;
                // Reports only changes. Because wasShown starts false, a keyboard that is hidden
                // at start is not reported.
                if (shown != wasShown) {
                    wasShown = shown;
                    listener.onVisibilityChanged(shown);
                }
            }
        });
    }
}
