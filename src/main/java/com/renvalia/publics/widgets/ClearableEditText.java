package com.renvalia.publics.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvalia.R;

/**
 * 带清除图标的输入框：有焦点且有内容时右侧显示清除图标（布局里的 drawableRight，没有则用默认图），点图标清空内容。
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable (left, top, right, bottom).
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear);
        }
        // setCompoundDrawables uses bounds as they are, so a zero-size drawable would not show.
        if (clearDrawable != null && (clearDrawable.getBounds().width() == 0)) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    /**
     * 清除图标是否正显示
     */
    public boolean isClearIconVisible() {
        // Identity check: the icon counts as visible only while it is set as the right drawable.
        return clearDrawable != null && getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        // Hiding removes the right drawable altogether, so a drawableRight from the layout shows
        // only under these conditions.
        boolean visible = isFocused() && isEnabled() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? clearDrawable : null;
        // Resets drawables only when they change, avoiding a needless relayout.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造期间也会调用，此时 clearDrawable 还没准备好
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
            // On ACTION_UP only, the tap area runs from the icon's left edge to the view's right
            // edge, padding included.
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // Clearing fires onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
