package com.renvalia.publics.discretescroll.transform;

import android.view.View;

/**
 * 按离中心的位置变换每一项：position 为 0 时在正中，-1、1 为左右（上下）相邻一项处
 */
public interface DiscreteScrollItemTransformer {
    /**
     * position is a float, so it takes values between items while scrolling, and beyond ±1 for
     * items farther out.
     */
    void transformItem(View item, float position);
}
