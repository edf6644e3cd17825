package com.renvalia.publics.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;

/**
 * 可展开的长文：收起时最多显示 etv_maxCollapsedLines 行（默认 3），超出时下面显示“全文”，点它展开、再点“收起”；
 * 布局里可放两个 TextView 子控件（先正文、后开关），没有则自己建。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private TextView mTv;
    private TextView mToggle;
    private int maxCollapsedLines = 3;
    private boolean collapsed = true;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, maxCollapsedLines);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    /**
     * Also called from setText and onMeasure, since text can arrive before inflation finishes or
     * in a view built in code. Child 0 becomes the body and child 1 the toggle only if they are
     * TextViews.
     */
    private void ensureChildren() {
        if (mTv != null) {
            return;
        }
        if (getChildCount() > 0 && getChildAt(0) instanceof TextView) {
            mTv = (TextView) getChildAt(0);
        } else {
            mTv = new TextView(getContext());
            mTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_3));
            mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (getChildCount() > 1 && getChildAt(1) instanceof TextView) {
            mToggle = (TextView) getChildAt(1);
        } else {
            mToggle = new TextView(getContext());
            mToggle.setTextColor(ContextCompat.getColor(getContext(), R.color.app_color));
            mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mToggle.setOnClickListener(this);
        mToggle.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        ensureChildren();
        // New text always starts collapsed; onMeasure decides the line limit and the toggle.
        collapsed = true;
        mTv.setMaxLines(Integer.MAX_VALUE);
        mTv.setText(text);
        mToggle.setVisibility(GONE);
        requestLayout();
    }

    public CharSequence getText() {
        // Empty before the children exist.
        return mTv == null ? "" : mTv.getText();
    }

    public boolean isExpanded() {
        return !collapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureChildren();
        // 先不限行数量出全文行数，再决定是否收起、是否显示开关
        mTv.setMaxLines(Integer.MAX_VALUE);
        mToggle.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text keeps the first measure, with the toggle hidden and no line limit.
        if (mTv.getLineCount() <= maxCollapsedLines) {
            return;
        }
        if (collapsed) {
            mTv.setMaxLines(maxCollapsedLines);
        }
        mToggle.setText(collapsed ? "全文" : "收起");
        mToggle.setVisibility(VISIBLE);
        // The second pass makes the height reflect the line limit and the visible toggle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Only flips the state; the next onMeasure applies it. The listener gets the new state,
        // with true meaning expanded.
        collapsed = !collapsed;
        requestLayout();
        if (listener != null) {
            listener.onExpandStateChanged(mTv, !collapsed);
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
