package com.renvalia.publics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的收起与弹出
 */
public class SoftKeyboard {

    private static final SoftKeyboard INSTANCE = new SoftKeyboard();

    public static SoftKeyboard getInstance() {
        return INSTANCE;
    }

    private SoftKeyboard() {
    }

    /** 收起 view 弹出的软键盘 */
    public void keyboardDown(Activity activity, View view) {
        // Only the Activity is used to reach the input method service. Any view in the same window
        // can supply the token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 hides the keyboard whichever way it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 让 view 取得焦点并弹出软键盘 */
    public void keyboardShow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus first, since showSoftInput acts on the view that has input focus.
            view.requestFocus();
            // SHOW_IMPLICIT is a request that the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
