package com.renvalia.publics.qmui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * 把文字里的表情换成图片：“[大哭]”这样的 QQ 表情文案，以及表情管理器认得的 emoji 码点（含两个码点合成的），
 * 都换成按字号大小的 ImageSpan；认不出的原样保留。
 */
public class QMUIQQFaceCompiler {

    /**
     * One compiler per manager, keyed by its equals/hashCode; entries are never removed here.
     */
    private static final Map<IQMUIQQFaceManager, QMUIQQFaceCompiler> INSTANCES = new HashMap<>();

    private final IQMUIQQFaceManager manager;

    public static synchronized QMUIQQFaceCompiler getInstance(IQMUIQQFaceManager manager) {
        QMUIQQFaceCompiler compiler = INSTANCES.get(manager);
        if (compiler == null) {
            compiler = new QMUIQQFaceCompiler(manager);
            INSTANCES.put(manager, compiler);
        }
        return compiler;
    }

    private QMUIQQFaceCompiler(IQMUIQQFaceManager manager) {
        this.manager = manager;
    }

    public IQMUIQQFaceManager getManager() {
        return manager;
    }

    /**
     * iconSize 为表情图片的边长（像素）
     */
    public CharSequence compile(Context context, CharSequence text, int iconSize) {
        // Null or empty input is returned as is. Otherwise a new builder carries the spans and the
        // input is left unchanged.
        if (text == null || text.length() == 0) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int i = 0;
        int length = text.length();
        while (i < length) {
            char c = text.charAt(i);
            int res = 0;
            int end = i + 1;
            if (c == '[') {
                // Looks for ']' in the next nine characters only, so a face name is at most 10
                // characters with brackets; "[大哭]" closes at i + 3.
                int close = indexOf(text, ']', i + 1, Math.min(length, i + 10));
                if (close > 0) {
                    res = manager.getQQfaceResource(text.subSequence(i, close + 1));
                    if (res != 0) {
                        end = close + 1;
                    }
                }
            } else if (manager.maybeSoftBankEmoji(c) && manager.getSoftbankEmojiResource(c) != 0) {
                res = manager.getSoftbankEmojiResource(c);
            } else {
                int codePoint = Character.codePointAt(text, i);
                int count = Character.charCount(codePoint);
                if (manager.maybeEmoji(codePoint)) {
                    res = manager.getEmojiResource(codePoint);
                    int next = i + count;
                    // Two code points may form one emoji; the span then covers both, for example
                    // four chars for two surrogate pairs.
                    if (next < length) {
                        int second = Character.codePointAt(text, next);
                        int pair = manager.getDoubleUnicodeEmoji(codePoint, second);
                        if (pair != 0) {
                            res = manager.getEmojiResource(pair);
                            count += Character.charCount(second);
                        }
                    }
                }
                if (res != 0) {
                    end = i + count;
                }
            }
            if (res != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, res);
                if (drawable != null) {
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    builder.setSpan(new ImageSpan(drawable), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Recognised text is skipped even when its drawable is missing, so it stays plain
                // text.
                i = end;
            } else {
                // An unmatched '[' or emoji advances one char, so text inside a failed bracket is
                // still scanned.
                i++;
            }
        }
        return builder;
    }

    /**
     * to is exclusive; returns -1 when c is absent.
     */
    private static int indexOf(CharSequence text, char c, int from, int to) {
        for (int i = from; i < to; i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
