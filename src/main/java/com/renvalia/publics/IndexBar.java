package com.renvalia.publics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * IndexLayout 右侧的索引栏：竖排各索引字母，选中的用焦点色；按触点纵坐标换算第几个索引。
 */
public class IndexBar extends View {

    private final List<String> indexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSpace;
    private float indexHeight;
    private int selectionPosition = -1;

    public IndexBar(Context context) {
        super(context);
    }

    void init(Drawable barBg, int barTextColor, int barFocusTextColor, float barTextSize, float textSpace) {
        if (barBg != null) {
            setBackground(barBg);
        }
        this.textSpace = textSpace;
        paint.setColor(barTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(barTextSize);
        focusPaint.setTextAlign(Paint.Align.CENTER);
        // The focused letter is drawn 1dp larger.
        focusPaint.setTextSize(barTextSize + (int) (1 * getResources().getDisplayMetrics().density));
        focusPaint.setColor(barFocusTextColor);
        // Each index row is text size plus textSpace tall.
        indexHeight = barTextSize + textSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (indexList.size() * indexHeight) + getPaddingTop() + getPaddingBottom();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode != MeasureSpec.UNSPECIFIED && height > size) {
            height = size;
            // 放不下时压缩每个索引的高度
            if (!indexList.isEmpty()) {
                // indexHeight keeps this reduced value for the later draws and hit tests.
                indexHeight = (float) (size - getPaddingTop() - getPaddingBottom()) / indexList.size();
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indexList.size(); i++) {
            Paint p = i == selectionPosition ? focusPaint : paint;
            Paint.FontMetrics fm = p.getFontMetrics();
            // Puts the glyphs in the middle of their row: the row's centre minus half of
            // ascent+descent, where ascent is negative.
            float y = getPaddingTop() + indexHeight * i + indexHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexList.get(i), getWidth() / 2f, y, p);
        }
    }

    /**
     * 纵坐标 y 落在第几个索引上，越界为 -1
     */
    int getPositionForPointY(float y) {
        if (indexList.isEmpty() || indexHeight <= 0) {
            return -1;
        }
        int position = (int) ((y - getPaddingTop()) / indexHeight);
        // y above the top padding needs its own check, because the int cast truncates toward zero
        // and a y just above would map to 0.
        if (y < getPaddingTop() || position >= indexList.size()) {
            return -1;
        }
        return position;
    }

    int getSelectionPosition() {
        return selectionPosition;
    }

    void setSelectionPosition(int position) {
        selectionPosition = position;
        invalidate();
    }

    String getSelectIndex() {
        // Empty string when nothing is selected.
        return selectionPosition >= 0 && selectionPosition < indexList.size() ? indexList.get(selectionPosition) : "";
    }

    List<String> getIndexList() {
        // Returns the live list, not a copy.
        return indexList;
    }

    /**
     * 选中 index 这个索引（position 为列表位置，仅供参考）
     */
    void setSelection(int position, String index) {
        int i = indexList.indexOf(index);
        // An unknown index leaves the selection as it is, and only a real change redraws.
        if (i >= 0 && i != selectionPosition) {
            setSelectionPosition(i);
        }
    }

    void resetIndexDatas(List<String> data) {
        indexList.clear();
        if (data != null) {
            indexList.addAll(data);
        }
        selectionPosition = -1;
        requestLayout();
        invalidate();
    }
}
