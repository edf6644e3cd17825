package com.renvalia.publics;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 选每日推送时段的对话框：开始 0~23 点，结束 1~24 点，确定后回调两个小时数
 */
public class PushTimeChoice {

    private final Activity activity;
    private final PushTimeChoiceListener listener;

    public PushTimeChoice(Activity activity, PushTimeChoiceListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 弹出对话框
     *
     * @param anchor  显示当前时段的 View
     * @param title   标题，空时为 "推送时段"
     * @param handler 调用方的 Handler(对话框不用它发消息)
     */
    public AlertDialog selectDateDialog(View anchor, String title, Handler handler) {
        // Defaults are 8 to 22. End runs 1 to 24 so it can mean midnight. The two pickers are
        // independent, so start may end up later than end.
        final NumberPicker start = picker(0, 23, 8);
        final NumberPicker end = picker(1, 24, 22);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(start);
        TextView to = new TextView(activity);
        to.setText("至");
        // Padding is in raw px, not dp.
        to.setPadding(30, 0, 30, 0);
        layout.addView(to);
        layout.addView(end);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? "推送时段" : title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        // Values are sent as plain decimal strings, for example "8" and "22", with
                        // no leading zeros.
                        listener.sureClick(String.valueOf(start.getValue()), String.valueOf(end.getValue()));
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // No wrap-around, so scrolling past the max does not jump back to the min.
        picker.setWrapSelectorWheel(false);
        // Keeps the inner text field from taking focus, so the value is only scrolled, never
        // typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }
}
