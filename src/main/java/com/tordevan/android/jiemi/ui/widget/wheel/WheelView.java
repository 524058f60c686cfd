/*
 * Keeps the wheel's position as mCurrentItem plus a pixel mOffset. Every movement, whether a
 * finger drag, a fling or an animated snap, goes through doScroll, which turns the offset into
 * item steps and tells the change listeners. Flings and snaps run on a Scroller that computeScroll
 * polls each frame, passing on the change since the last poll. When a fling ends, justify starts a
 * snap; when a snap ends, the scroll listeners hear that scrolling has finished.
 */
package com.tordevan.android.jiemi.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel picker: the adapter's items in a column, the current one in the middle between two lines
 * with the label after it. It is dragged and flung up and down, always comes to rest on an item,
 * and wraps round when cyclic. A tap on an item scrolls to it. Listeners hear of item changes,
 * of scrolling starting and finishing, and of taps.
 */
public class WheelView extends View {

    /**
     * Rows used for the measured height; onDraw draws as many rows as the actual height holds,
     * plus one more on each side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_SIZE_SP = 20;

    /** Text size in pixels; 0 or less takes the default. */
    public int TEXT_SIZE = 0;

    private WheelAdapter mAdapter;
    private int mCurrentItem = 0;
    private boolean mCyclic = false;
    private String mLabel;
    /** Pixels scrolled beyond the current item, toward the next items when positive. */
    private int mOffset = 0;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mScrolling;
    private boolean mJustifying;
    /**
     * Scroller position at the last computeScroll. The Scroller reports positions counted from 0,
     * so the difference is what doScroll receives.
     */
    private int mLastScrollerY;

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> mClickingListeners = new LinkedList<OnWheelClickedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        setAdapter(adapter, false);
    }

    /**
     * reset: the current item goes back to the first one. Otherwise it is kept, or moved to the
     * last item when the new adapter is shorter.
     */
    public void setAdapter(WheelAdapter adapter, boolean reset) {
        mAdapter = adapter;
        int count = getItemsCount();
        // Current item 7 with a new adapter of 5 items gives min(7, 4) = 4; an empty adapter gives
        // 0.
        int item = reset ? 0 : Math.min(mCurrentItem, Math.max(0, count - 1));
        // Any running fling or snap is stopped so that it does not step through the new items.
        mScroller.forceFinished(true);
        mOffset = 0;
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            notifyChangingListeners(old, item);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    /** Text drawn after the current item, from a string resource. */
    public void setLabel(int resId) {
        mLabel = getContext().getString(resId);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps an out-of-range index into 0..count-1: with 5 items, -1 becomes 4 and 7
            // becomes 2.
            index = ((index % count) + count) % count;
        }
        mScroller.forceFinished(true);
        // Dropping the offset puts the item straight in the middle, without animating.
        mOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getTextSize() {
        return TEXT_SIZE > 0 ? TEXT_SIZE
                : (int) (DEFAULT_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
    }

    private int getItemHeight() {
        // A row is twice the text size: at 20 sp and a scaledDensity of 2, the text is 40 px and a
        // row is 80 px.
        return getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(getTextSize());
        int length = mAdapter == null ? -1 : mAdapter.getMaximumLength();
        // The width fits the adapter's longest item, measured as that many '0' characters, or four
        // when the adapter gives no length. The label is counted twice and one text size is added
        // as a margin.
        String sample = length > 0 ? new String(new char[length]).replace('\0', '0') : "0000";
        float width = mTextPaint.measureText(sample) + (mLabel == null ? 0 : mTextPaint.measureText(mLabel) * 2)
                + getTextSize() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mTextPaint.setTextSize(getTextSize());
        // drawText takes a baseline, so this shift puts the text's vertical middle on y.
        float baseline = -(mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // Rows drawn on each side of the middle, one more than fit, so that rows partly shown at
        // the edges are drawn as mOffset moves them.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic && count > 0) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A positive offset moves every row up, so the next items come toward the middle.
            float y = centerY + i * itemHeight - mOffset;
            // The grey lightens with distance from the middle: the middle row is 0x33, rows 2.5
            // rows away or more are 0xbb, and a row 1.25 rows away is about 0x77.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * 2.5f));
            int grey = (int) (0x33 + distance * (0xbb - 0x33));
            mTextPaint.setColor(Color.rgb(grey, grey, grey));
            canvas.drawText(text, centerX, y + baseline, mTextPaint);
            if (i == 0 && mLabel != null) {
                // Alignment is switched to LEFT only for the label and then set back, because the
                // same paint draws the centred items.
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mLabel, centerX + mTextPaint.measureText(text) / 2 + getTextSize() / 4f,
                        y + baseline, mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
    }

    /** Moves the wheel by dy pixels toward the next items, stepping the current item on the way. */
    private void doScroll(int dy) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        mOffset += dy;
        int old = mCurrentItem;
        int item = mCurrentItem;
        // Each time the offset passes half a row, the item steps once and the offset drops by a
        // row. With 80 px rows, an offset of 100 becomes the next item with offset 20.
        while (mOffset > itemHeight / 2) {
            if (!mCyclic && item >= count - 1) {
                // At the last item of a non-cyclic wheel, the offset is held at half a row and any
                // fling is stopped; this is the hard stop at the end.
                mOffset = Math.min(mOffset, itemHeight / 2);
                mScroller.forceFinished(true);
                break;
            }
            item = mCyclic ? (item + 1) % count : item + 1;
            mOffset -= itemHeight;
        }
        while (mOffset < -itemHeight / 2) {
            if (!mCyclic && item <= 0) {
                mOffset = Math.max(mOffset, -itemHeight / 2);
                mScroller.forceFinished(true);
                break;
            }
            item = mCyclic ? (item - 1 + count) % count : item - 1;
            mOffset += itemHeight;
        }
        // Listeners hear one change per call, from the item before to the item after, even when
        // the call crossed several items.
        if (item != old) {
            mCurrentItem = item;
            notifyChangingListeners(old, item);
        }
        invalidate();
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Brings the wheel to rest with the current item exactly in the middle. */
    private void justify() {
        // The snap starts from Scroller position 0, so the counter that computeScroll subtracts
        // must restart too.
        mLastScrollerY = 0;
        if (mOffset != 0) {
            mJustifying = true;
            // Moving by -mOffset brings the offset to 0: an offset of 30 px is undone by moving 30
            // px back over 200 ms.
            mScroller.startScroll(0, 0, 0, -mOffset, 200);
            invalidate();
        } else {
            mJustifying = false;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            doScroll(y - mLastScrollerY);
            mLastScrollerY = y;
            // Ends when the Scroller reaches its final value as well as when it reports finished.
            // The end of a fling starts a snap; the end of a snap settles the offset and tells the
            // scroll listeners.
            if (mScroller.isFinished() || mScroller.getCurrY() == mScroller.getFinalY()) {
                mScroller.forceFinished(true);
                if (mJustifying) {
                    // Forced to 0 so that the wheel is left exactly on the current item.
                    mOffset = 0;
                    mJustifying = false;
                    finishScrolling();
                } else {
                    justify();
                }
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, or when disabled, the touch is still consumed but does nothing.
        if (getItemsCount() == 0 || !isEnabled()) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = mLastY = event.getY();
            mScroller.forceFinished(true);
            mJustifying = false;
            mDragging = false;
            // Keeps a parent such as a ScrollView from taking the vertical drag away from the
            // wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                mDragging = true;
                startScrolling();
            }
            if (mDragging) {
                // A finger moving up gives a positive step, toward the next items, matching how
                // onDraw shifts the rows.
                doScroll((int) (mLastY - event.getY()));
                mLastY = event.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                // Velocity is in pixels per second; a fling faster than the system minimum runs
                // the Scroller, otherwise the wheel just snaps.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFling) {
                    mLastScrollerY = 0;
                    // Negated for the same reason as the drag steps. The huge range means the end
                    // checks in doScroll stop the wheel, not the Scroller's bounds.
                    mScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    justify();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap picks the row under the finger by its distance from the middle: with 80 px
                // rows, a tap 170 px below the centre gives round(2.125) = 2 rows down.
                int steps = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                int count = getItemsCount();
                int index = mCurrentItem + steps;
                if (mCyclic) {
                    index = ((index % count) + count) % count;
                }
                // A tap beyond either end of a non-cyclic wheel does nothing; on a cyclic wheel
                // the index has already wrapped.
                if (index >= 0 && index < count) {
                    for (OnWheelClickedListener listener : mClickingListeners) {
                        listener.onItemClicked(this, index);
                    }
                    if (steps != 0) {
                        startScrolling();
                        mLastScrollerY = 0;
                        mJustifying = true;
                        // Run as a snap, so its end finishes scrolling without another justify.
                        // The distance also removes any leftover offset.
                        mScroller.startScroll(0, 0, 0, steps * getItemHeight() - mOffset, 300);
                        invalidate();
                    } else {
                        justify();
                    }
                }
            }
            mDragging = false;
            // The tracker is given back after each gesture, and a fresh one is obtained on the
            // next touch.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            break;
        default:
            break;
        }
        return true;
    }
}
