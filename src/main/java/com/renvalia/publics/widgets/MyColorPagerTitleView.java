package com.renvalia.publics.widgets;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * 翻页时颜色渐变的标签标题：离开的标题由选中色渐变到普通色，进入的标题由普通色渐变到选中色。
 */
public class MyColorPagerTitleView extends SimplePagerTitleView15 {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public MyColorPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
}
