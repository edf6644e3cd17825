package com.renvalia.publics.pickTime.adapter;

/**
 * 连续整数 minValue..maxValue 的滚轮数据
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range includes both ends: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // An index outside the range yields 0 rather than throwing.
        return 0;
    }

    @Override
    public int indexOf(Integer o) {
        // There is no range check. With minValue 1990, the value 1985 gives index -5.
        return o - minValue;
    }
}
