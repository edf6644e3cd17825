/*
 * Draws an image span with its drawable centred vertically in the line's top-to-bottom box instead
 * of resting on the baseline, by shifting the canvas before painting.
 */
package com.hyphenate.easeui.widget.emojicon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 垂直居中的ImageSpan
 * */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();
            int transY = 0;
            //获得将要显示的文本高度-图片高度除2=居中
            transY = top;
            // Adds half the spare height to top: with top 0, bottom 40 and drawable bounds bottom
            // 24, transY = 0 + (40 - 24) / 2 = 8.
            transY = transY + ((bottom - top) - b.getBounds().bottom) / 2;
            //绘制图片位置
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
        }
    }

}
