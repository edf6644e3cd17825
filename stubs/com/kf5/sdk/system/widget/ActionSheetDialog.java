// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// A sheet of choices at the bottom of the screen, with a cancel row. A choice closes the sheet and
// tells its listener its number (from 1, top first).
package com.kf5.sdk.system.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String colour;

        SheetItemColor(String colour) {
            this.colour = colour;
        }

        public String getName() {
            return colour;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static final class Item {
        final String name;
        final SheetItemColor colour;
        final OnSheetItemClickListener listener;

        Item(String name, SheetItemColor colour, OnSheetItemClickListener listener) {
            this.name = name;
            this.colour = colour;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();
    private Dialog dialog;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor colour, OnSheetItemClickListener listener) {
        items.add(new Item(name, colour == null ? SheetItemColor.Blue : colour, listener));
        return this;
    }

    public void show() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            final int which = i + 1;
            sheet.addView(row(item.name, Color.parseColor(item.colour.getName()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            }));
        }
        sheet.addView(row("取消", Color.parseColor(SheetItemColor.Blue.getName()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private TextView row(String text, int colour, View.OnClickListener onClick) {
        int h = (int) (48 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(colour);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        row.setOnClickListener(onClick);
        return row;
    }
}
