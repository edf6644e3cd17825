/*
 * Keeps its text to the first line and ends it with "..." when the text runs past that line.
 * Before each draw it measures where line one ends, and if text remains beyond that point it
 * replaces the text with a shortened copy.
 */
package com.renvalia.main.circles.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence oldString = getText();
        // The layout reports the character offset where the first line's visible text ends;
        // anything after that offset is not on the first line.
        int lineEnd = getLayout().getLineVisibleEnd(0);// 第一行几个字符时就...
        if (oldString.length() > lineEnd) {
            SpannableStringBuilder newStrBuilder = new SpannableStringBuilder();
            // Keeps lineEnd-2 characters to leave room for the dots; for example, lineEnd 12 on a
            // 30-character string keeps 10 characters and shows 13 in total.
            if (lineEnd >= 2 && oldString.length() > 1) {
                CharSequence tempStr = oldString.subSequence(0, lineEnd - 2); // 处理前lineEnd-2个字符
                newStrBuilder.append(tempStr).append("...");// 添加省略号
            } else {
                // When fewer than two characters are visible, or the text is a single character,
                // no dots are added and the text is replaced by its plain string form, which drops
                // any spans.
                newStrBuilder.append("" + oldString);
            }
            setText(newStrBuilder);
        }
        super.onDraw(canvas);
    }

}
