package com.renvalia.publics.widgets;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中时放大到 15sp 的标签标题：选中用选中色、15sp，未选中回到普通色和 setTextSize 设定的字号（默认 14sp）。
 */
public class SimplePagerTitleView15 extends SimplePagerTitleView {

    private static final float SELECTED_SIZE_SP = 15f;
    /**
     * Kept so onDeselected can go back to it. It is in sp, default 14.
     */
    private float normalSizeSp = 14f;
    private boolean selectedSize;

    public SimplePagerTitleView15(Context context) {
        super(context);
        // Only the one-argument setTextSize is overridden. A size set through setTextSize(unit,
        // size) is not remembered and is lost at the next deselect.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSizeSp);
    }

    @Override
    public void setTextSize(float size) {
        normalSizeSp = size;
        // While selected, the new size is only stored, and 15sp stays on screen until deselect.
        if (!selectedSize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The flag is set first so a later setTextSize cannot shrink the selected title.
        selectedSize = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, SELECTED_SIZE_SP);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        selectedSize = false;
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSizeSp);
    }
}
