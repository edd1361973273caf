/*
 * Adapter giving every integer from min to max, both ends included, as wheel text.
 */
package com.jalritix.common.widgets.WheelView.adapters;

import com.jalritix.common.widgets.WheelView.WheelAdapter;

/**
 * 数字滚轮数据：从min到max的整数
 */
public class NumericWheelAdapter2 implements WheelAdapter {
    private final int min;
    private final int max;

    public NumericWheelAdapter2(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getMaximumLength() {
        // The longest printed value, counting a minus sign: min −5 and max 12 give 2.
        return Math.max(String.valueOf(min).length(), String.valueOf(max).length());
    }

    @Override
    public int getItemsCount() {
        // min 0 and max 9 give 10 items.
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        // An index out of range gives null.
        return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
    }
}
