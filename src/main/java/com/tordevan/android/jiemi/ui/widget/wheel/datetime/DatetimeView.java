/*
 * Lets datetime-typed listeners subscribe to a general wheel. Each add method wraps the caller's
 * datetime listener in a listener of the base wheel's own type. That wrapper forwards every event
 * with this view as the source.
 */
package com.tordevan.android.jiemi.ui.widget.wheel.datetime;

import android.content.Context;
import android.util.AttributeSet;

import com.tordevan.android.jiemi.ui.widget.wheel.WheelView;

/**
 * The wheel of the date and time picker (DatetimeMain): a WheelView whose listeners are the
 * datetime ones.
 */
public class DatetimeView extends WheelView {

    public DatetimeView(Context context) {
        super(context);
    }

    public DatetimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        // The base wheel only accepts its own listener interface, so the datetime listener is
        // wrapped. The old and new indices pass through unchanged. A new wrapper is built and
        // registered on every call.
        super.addChangingListener(new com.tordevan.android.jiemi.ui.widget.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // DatetimeView.this is passed instead of the wheel argument, so the datetime
                // callback receives this subclass.
                listener.onChanged(DatetimeView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        // Both scroll events are forwarded the same way, so the start and finish callbacks reach
        // the caller as a matched pair.
        super.addScrollingListener(new com.tordevan.android.jiemi.ui.widget.wheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                listener.onScrollingStarted(DatetimeView.this);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                listener.onScrollingFinished(DatetimeView.this);
            }
        });
    }
}
