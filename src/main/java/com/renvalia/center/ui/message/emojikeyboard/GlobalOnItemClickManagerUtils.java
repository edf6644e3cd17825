package com.renvalia.center.ui.message.emojikeyboard;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Description: 表情点击的全局处理：点表情把 "[名称]" 插入当前绑定的输入框，点删除键删去光标前的字或整个表情
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private static Context mContext;
    private EditText mEditText;
    /**
     * 输入框允许的最多字数，-1 为不限
     */
    private int maxLength = -1;

    private GlobalOnItemClickManagerUtils() {
    }

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        // Only the application context is kept, so this static field never holds an Activity.
        // Every call replaces the stored context.
        mContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 以后的表情点击都作用在 editText 上
     *
     * @param maxLength 最多字数，-1 为不限
     */
    public void attachToEditText(EditText editText, int maxLength) {
        // Only one input box is bound at a time. A later call redirects every listener already
        // handed out to the new box.
        this.mEditText = editText;
        this.maxLength = maxLength;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionMapType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before any box is attached are dropped.
                if (mEditText == null) {
                    return;
                }
                Object adapter = parent.getAdapter();
                if (!(adapter instanceof EmotionGridViewAdapter)) {
                    return;
                }
                EmotionGridViewAdapter emotionAdapter = (EmotionGridViewAdapter) adapter;
                // The delete key is checked before getItem, so its cell is never inserted as a
                // name.
                if (emotionAdapter.isDeleteItem(position)) {
                    deleteBeforeCursor(emotionMapType);
                    return;
                }
                String emotionName = emotionAdapter.getItem(position);
                insertEmotion(emotionMapType, emotionName);
            }
        };
    }

    /**
     * 删去光标前的一个表情（如 "[酷]"）或一个字
     */
    private void deleteBeforeCursor(int emotionMapType) {
        Editable text = mEditText.getText();
        // A negative selection means there is no cursor, and it is treated as the end of the text.
        int end = mEditText.getSelectionStart();
        if (end < 0) {
            end = text.length();
        }
        if (end == 0) {
            return;
        }
        int start = end - 1;
        String before = text.subSequence(0, end).toString();
        // A bracketed run is removed whole only if the emotion table knows it. For "ab[酷]" with
        // "[酷]" known, start becomes 2 and three characters go. An unknown "[x]" loses only "]".
        if (before.endsWith("]")) {
            int open = before.lastIndexOf('[');
            if (open >= 0 && MyEmotionUtils.getImgByName(emotionMapType, before.substring(open)) != -1) {
                start = open;
            }
        }
        text.delete(start, end);
    }

    private void insertEmotion(int emotionMapType, String emotionName) {
        Editable text = mEditText.getText();
        // The whole name must fit, so a partly fitting emotion is not inserted. A maxLength of 0
        // or -1 means no limit.
        if (maxLength > 0 && text.length() + emotionName.length() > maxLength) {
            return;
        }
        int curPosition = mEditText.getSelectionStart();
        if (curPosition < 0) {
            curPosition = text.length();
        }
        // The full text is re-spanned and set back. setText moves the cursor, so the cursor is
        // restored afterwards.
        StringBuilder sb = new StringBuilder(text.toString());
        sb.insert(curPosition, emotionName);
        SpannableString content = SpanStringUtils.getEmotionContent(emotionMapType, mContext, mEditText, sb.toString());
        mEditText.setText(content);
        // The cursor goes just after the name: inserting "[酷]" at 2 puts it at 5.
        mEditText.setSelection(curPosition + emotionName.length());
    }
}
