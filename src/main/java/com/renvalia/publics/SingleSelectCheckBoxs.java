package com.renvalia.publics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 单选标签组：各选项自动换行排开，同时只选中一个；点选项时选中它并通知 OnSelectListener（参数为选项序号）。
 */
public class SingleSelectCheckBoxs extends ViewGroup {

    private static final int COLOR_SELECTED = Color.parseColor("#2E7D32");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * -1 means nothing is selected. setSelected maps any out-of-range position to -1.
     */
    private int selected = -1;
    private OnSelectListener onSelectListener;
    private final int spacing;

    public SingleSelectCheckBoxs(Context context) {
        this(context, null);
    }

    public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in px. It also drives item padding, corner radius and stroke width.
        spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 选项 i 为 data.get(i)（i 从 0 到 size-1）；select 为默认选中序号，null 为不选
     */
    public void setData(Map<Integer, String> data, Integer select) {
        removeAllViews();
        if (data != null) {
            // Keys are read as 0..size-1. A missing key gives an item with empty text.
            for (int i = 0; i < data.size(); i++) {
                addItem(data.get(i), i);
            }
        }
        // Runs after the items are added so the range check sees them. null selects nothing.
        setSelected(select == null ? -1 : select);
    }

    /**
     * 选项 i 为 data.get(i).get(i)；select 为默认选中序号
     */
    public void setDataOfList(List<Map<Integer, String>> data, int select) {
        removeAllViews();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Entry i is looked up by its own index, so it must hold key i; otherwise the item
                // is empty.
                addItem(data.get(i) == null ? null : data.get(i).get(i), i);
            }
        }
        setSelected(select);
    }

    public int getSelected() {
        return selected;
    }

    private void addItem(String text, final int position) {
        TextView item = new TextView(getContext());
        item.setText(text == null ? "" : text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setGravity(Gravity.CENTER);
        int ph = spacing, pv = spacing / 2;
        item.setPadding(ph, pv, ph, pv);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected item still re-selects it and notifies again.
                setSelected(position);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position);
                }
            }
        });
        addView(item);
    }

    private void setSelected(int position) {
        // Out-of-range positions, including ones past the child count, clear the selection.
        selected = position >= 0 && position < getChildCount() ? position : -1;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean on = i == selected;
            // Each item gets a fresh drawable, because one instance shared across views would
            // share its state.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(spacing / 2f);
            // Stroke is 1/10 of spacing, at least 1 px. Spacing 30 px (10 dp at density 3) gives 3
            // px.
            bg.setStroke(Math.max(1, spacing / 10), on ? COLOR_SELECTED : Color.parseColor("#DDDDDD"));
            bg.setColor(on ? Color.parseColor("#E8F5E9") : Color.WHITE);
            item.setBackground(bg);
            item.setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            item.setSelected(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, everything stays on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured at natural size, so a label wider than the row is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the row already has an item, so an over-wide item still gets a row
            // of its own.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Drops the trailing spacing. For example, items 60 and 80 with spacing 30 give x =
            // 200 and width 170.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within the parent's limits.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap rule as onMeasure, measured against the laid-out width. The two must stay
            // in step or rows will overflow the measured height.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                y += lineHeight + spacing;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
