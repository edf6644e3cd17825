package com.renvalia.shop.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标题颜色在翻页过半时翻转：离开的标题过半变回普通色，进入的标题过半变成选中色
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    /**
     * Past half way the color flips: leavePercent 0.6 shows the normal color, 0.4 still shows the
     * selected one.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= mChangePercent) {
            setTextColor(getNormalColor());
        } else {
            setTextColor(getSelectedColor());
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(getSelectedColor());
        } else {
            setTextColor(getNormalColor());
        }
    }

    /**
     * Empty so selection does not override the color set by onLeave and onEnter.
     */
    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
