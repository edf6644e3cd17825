package com.renvalia.publics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母快速索引条：竖排 # 和 A-Z，按住或滑过某个字母时通知 OnTouchingLetterChangedListener（同一字母只报一次）。
 */
public class QuickIndexBar extends View {

    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is pressed. It is reset on ACTION_UP/CANCEL so no letter stays
     * highlighted.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted with scaledDensity so the size follows the user's font setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        // 27 equal cells. For example, 540 px of inner height gives 20 px per letter.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
    }

    /**
     * 纵坐标 y 处的字母序号（夹在 0 到 26 之间）
     */
    int letterIndexAt(float y) {
        float h = cellHeight();
        // Before layout the height is 0. -1 tells onTouchEvent to ignore the touch.
        if (h <= 0) {
            return -1;
        }
        int index = (int) ((y - getPaddingTop()) / h);
        // Clamped so dragging above or below the bar still selects # or Z.
        return Math.max(0, Math.min(index, LETTERS.length - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = cellHeight();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#2E7D32") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting (ascent + descent) / 2 moves the baseline down to
            // center the glyph in its cell.
            float y = getPaddingTop() + h * i + h / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY());
                // Reports only when the letter changes, so dragging within one cell fires once.
                if (index >= 0 && index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
        }
        // Always consumes the event so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
