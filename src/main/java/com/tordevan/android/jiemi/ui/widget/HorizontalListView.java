/*
 * All scrolling happens in onLayout. Touch drags and the Scroller only move mNextX and request a
 * layout. onLayout clamps mNextX to the range 0..mMaxX and turns the change into dx. It then drops
 * rows that have left the view, adds rows at either edge, and places the children shifted by dx.
 * mLeftViewIndex, mRightViewIndex and mDisplayOffset bracket the children that are shown, and
 * these steps keep them in step. While a fling or smooth scroll is running, onLayout posts another
 * layout for the next frame.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list laid out left to right: the adapter's rows side by side at their measured widths and at
 * the list's height. It is dragged and flung sideways, keeps only the rows in view (rows that leave
 * are reused), and a tap on a row that does not handle the tap itself goes to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFling;
	private final int mMaxFling;
	private VelocityTracker mVelocityTracker;

	/** Adapter position left of the first child, and of the position after the last child. */
	private int mLeftViewIndex = -1;
	private int mRightViewIndex = 0;
	/** How far the first child starts left of the view's edge (zero or negative). */
	private int mDisplayOffset = 0;
	private int mCurrentX;
	private int mNextX;
	/**
	 * Furthest scroll position. It stays at Integer.MAX_VALUE until the last row has been
	 * measured, so scrolling forward is not limited before the end is known.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	private boolean mDataChanged = false;
	/**
	 * Removed rows are kept per adapter view type, so getView only receives a convertView of the
	 * type it asked for.
	 */
	private final SparseArray<LinkedList<View>> mRecycled = new SparseArray<LinkedList<View>>();

	private float mDownX;
	private float mLastX;
	private boolean mDragging;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A content change keeps the scroll position; onLayout rebuilds the rows around the
			// old mCurrentX.
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set drops every row and goes back to the start.
			reset();
			invalidate();
			requestLayout();
		}
	};

	private final Runnable mRequestLayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFling = configuration.getScaledMinimumFlingVelocity();
		mMaxFling = configuration.getScaledMaximumFlingVelocity();
	}

	private void reset() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mScroller.forceFinished(true);
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		mRecycled.clear();
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Scrolls smoothly so that the list's left edge is x pixels into its content. */
	public void scrollTo(int x) {
		// The scroll starts from mNextX, so x = 100 with mNextX = 300 runs a scroll of -200
		// pixels.
		mScroller.startScroll(mNextX, 0, x - mNextX, 0);
		requestLayout();
	}

	private LinkedList<View> recycleBin(int position) {
		int type = mAdapter.getItemViewType(position);
		LinkedList<View> bin = mRecycled.get(type);
		if (bin == null) {
			bin = new LinkedList<View>();
			mRecycled.put(type, bin);
		}
		return bin;
	}

	private View obtainView(int position) {
		LinkedList<View> bin = recycleBin(position);
		// poll returns null when no row of this type is stored, and the adapter then builds a new
		// view.
		return mAdapter.getView(position, bin.poll(), this);
	}

	private void addAndMeasure(View child, int index) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// A fixed width is used exactly; otherwise the row may be at most as wide as the list. The
		// height is fixed, exactly the list's inner height for MATCH_PARENT, or at most that
		// height.
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT
						? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// reset clears the children and the indexes. Restoring mNextX makes dx equal to -oldX, so
		// fillList adds rows from position 0 until they reach past oldX plus the width.
		// positionItems then shifts them left, and rows left of the view are dropped on the next
		// layout.
		if (mDataChanged) {
			int oldX = mCurrentX;
			reset();
			mNextX = oldX;
			mDataChanged = false;
		}
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// Clamping stops a fling at either end instead of letting it run past the content.
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// dx is negative when scrolling forward. For example, mCurrentX 100 and mNextX 160 give dx
		// = -60, and every child moves 60 pixels left.
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		if (!mScroller.isFinished()) {
			post(mRequestLayout);
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		int count = mAdapter.getCount();
		// Edges are tested where they will be after the shift. With a width of 1080 and dx = -60,
		// a last child ending at 1100 will end at 1040, so another row is added.
		while (edge + dx < getWidth() && mRightViewIndex < count) {
			child = obtainView(mRightViewIndex);
			addAndMeasure(child, -1);
			edge += child.getMeasuredWidth();
			if (mRightViewIndex == count - 1) {
				// The end is content position mCurrentX + edge. At mCurrentX 0 with the last row
				// ending at 1500 and a width of 1080, mMaxX is 420; content shorter than the view
				// gives 0.
				mMaxX = Math.max(0, mCurrentX + edge - getWidth());
			}
			mRightViewIndex++;
		}
		if (mRightViewIndex >= count && count > 0 && mMaxX == Integer.MAX_VALUE) {
			mMaxX = Math.max(0, mCurrentX + edge - getWidth());
		}
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		while (edge + dx > 0 && mLeftViewIndex >= 0) {
			child = obtainView(mLeftViewIndex);
			addAndMeasure(child, 0);
			edge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			// Each row added on the left moves the start of the first child further left by its
			// width.
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// The first remaining child now starts where the removed one ended, so mDisplayOffset
			// grows by the removed width.
			mDisplayOffset += child.getMeasuredWidth();
			mLeftViewIndex++;
			recycleBin(mLeftViewIndex).offer(child);
			removeViewInLayout(child);
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRightViewIndex--;
			recycleBin(mRightViewIndex).offer(child);
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		// The first child starts at mDisplayOffset plus the shift, and every later child starts
		// where the previous one ends.
		mDisplayOffset += dx;
		int left = mDisplayOffset;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, top, left + width, top + child.getMeasuredHeight());
			left += width;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			// A touch down during a fling stops it and counts as dragging, so the gesture is taken
			// from the rows and does not become a tap.
			mDragging = !mScroller.isFinished();
			mScroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				// Once the move passes the touch slop, the parent may no longer take the gesture,
				// for example a vertical scroller.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mScroller.forceFinished(true);
			// Returning true on down makes the following moves and the up come to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				// A finger moving left scrolls forward. lastX 300 to x 280 adds 20 to mNextX.
				mNextX += (int) (mLastX - ev.getX());
				mLastX = ev.getX();
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// The velocity is in pixels per second and is capped at the system's maximum fling
				// speed.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
				int velocity = (int) mVelocityTracker.getXVelocity();
				if (Math.abs(velocity) > mMinFling) {
					// The velocity is negated because a leftward finger velocity means scrolling
					// toward larger x. While the end is unknown, the upper bound is
					// Integer.MAX_VALUE / 2, and onLayout later clamps the scroll to mMaxX.
					mScroller.fling(mNextX, 0, -velocity, 0, 0, mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxX, 0, 0);
					requestLayout();
				}
			} else {
				performTap(ev.getX(), ev.getY());
			}
			endTouch();
			return true;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			return true;
		default:
			return true;
		}
	}

	private void endTouch() {
		mDragging = false;
		if (mVelocityTracker != null) {
			// The tracker is returned to the pool and obtained again on the next touch.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void performTap(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// Child i stands at position mLeftViewIndex + 1 + i. With mLeftViewIndex 4, the
				// third child (i = 2) is position 7.
				int position = mLeftViewIndex + 1 + i;
				performItemClick(child, position, mAdapter.getItemId(position));
				return;
			}
		}
	}
}
