package com.renvalia.publics.qmui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 能显示 QQ 表情的文字控件：设置了表情编译器后，setText 的文字里的表情按字号显示成图片。
 */
public class QMUIQQFaceView extends AppCompatTextView {

    private QMUIQQFaceCompiler compiler;
    private CharSequence originText;

    public QMUIQQFaceView(Context context) {
        this(context, null);
    }

    public QMUIQQFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompiler(QMUIQQFaceCompiler compiler) {
        this.compiler = compiler;
        if (originText != null) {
            setText(originText);
        }
    }

    /**
     * setText 时给出的原文（表情未换成图片）
     */
    public CharSequence getOriginText() {
        return originText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Saved before compiling so setCompiler can redo the text and getOriginText returns it
        // without image spans.
        originText = text;
        if (compiler != null && text != null) {
            // The icon edge equals the text size in pixels. The result carries spans, hence
            // SPANNABLE.
            super.setText(compiler.compile(getContext(), text, (int) getTextSize()), BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }
}
