package com.renvalia.publics.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

/**
 * 超出最大行数时以自定义省略串（setEllipStr，如“...#”）结尾的文字控件；默认最多 1 行、省略串“...”。
 */
public class MTextView extends AppCompatTextView {

    private String ellipStr = "...";
    private CharSequence fullText;
    private boolean trimming;

    public MTextView(Context context) {
        this(context, null);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMaxLines() <= 0 || getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(1);
        }
    }

    public void setEllipStr(String ellipStr) {
        this.ellipStr = ellipStr == null ? "" : ellipStr;
        if (fullText != null) {
            setText(fullText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!trimming) {
            fullText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trimToLines();
    }

    /** 按实际排版截到最大行数，末尾接省略串；截后仍超出时下次排版再截 */
    private void trimToLines() {
        Layout layout = getLayout();
        int max = getMaxLines();
        if (layout == null || trimming || layout.getLineCount() <= max) {
            return;
        }
        CharSequence shown = getText();
        int end = Math.max(0, layout.getLineEnd(max - 1) - ellipStr.length());
        trimming = true;
        setText(new SpannableStringBuilder(shown.subSequence(0, end)).append(ellipStr));
        trimming = false;
    }
}
