/*
 * Serves a wheel the consecutive integers from minValue to maxValue, both ends included, each as
 * decimal text. The item count, each item and the maximum width are all worked out from the two
 * bounds fixed at construction.
 */
package com.tordevan.android.jiemi.ui.widget.wheel.adapters;

import com.tordevan.android.jiemi.ui.widget.wheel.WheelAdapter;

/**
 * Wheel items for the whole numbers from min to max, as text.
 */
public class DateTimeNumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public DateTimeNumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1..12 gives 12 items. A max below min gives 0 instead of a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public String getItem(int index) {
        // Any index outside [0, count) returns null, including every index when the range is
        // empty.
        if (index >= 0 && index < getItemsCount()) {
            return String.valueOf(minValue + index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Both ends are measured because a negative min can be wider than max; for -100..50,
        // "-100" gives 4.
        return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length());
    }
}
