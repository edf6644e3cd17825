package com.renvalia.carFile.baoyang;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The number keypad for entering the mileage: 1-9, 0 and a delete key; the keys go to the CallBack
 * (clickNum passes the digit pressed, deleteNum deletes one digit).
 * The keys are built here, four rows of three; the bottom-left cell is empty.
 */
public class CustomNumKeyView extends LinearLayout {
    private static final String DELETE = "删除";
    /**
     * Each inner array is one row of keys. Every key in a row gets weight 1, so a row with a
     * different number of entries would give its keys a different width from the other rows.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}};

    private CallBack callBack;

    public interface CallBack {
        void clickNum(String num);

        void deleteNum();
    }

    public CustomNumKeyView(Context context) {
        this(context, null);
    }

    /**
     * This constructor lets the view be inflated from XML. attrs is only passed on to
     * LinearLayout.
     */
    public CustomNumKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 16 : 22);
                keyView.setTextColor(Color.parseColor("#333333"));
                keyView.setText(key);
                // A width of 0 with weight 1 splits the row evenly between its keys, so each of
                // the three keys takes a third.
                LayoutParams params = new LayoutParams(0, height, 1);
                // A 1dp margin on every side leaves 2dp between neighbouring keys. The grey
                // background of this view shows through there as the grid lines.
                params.setMargins(gap, gap, gap, gap);
                keyView.setLayoutParams(params);
                // The empty cell gets no white background and no listener, so it shows grey and
                // ignores taps.
                if (!key.isEmpty()) {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps before setOnCallBack, or after it is set to null, are dropped.
                            if (callBack == null) {
                                return;
                            }
                            if (DELETE.equals(key)) {
                                callBack.deleteNum();
                            } else {
                                callBack.clickNum(key);
                            }
                        }
                    });
                }
                line.addView(keyView);
            }
            addView(line);
        }
    }

    public void setOnCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
