package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show a part hidden beyond their right edge (a delete button).
 * A row is a horizontal layout whose last child lies outside the visible width; a sideways drag
 * moves the row's content by up to that child's width, and on release the row settles open (more
 * than half shown) or closed. Only one row is open at a time; getView returns it and hiddenRight
 * closes a row.
 */
public class SwipeListView extends ListView {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private View mTouchedRow;
	private View mOpenRow;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The row that is slid open, or null. */
	public View getView() {
		return mOpenRow;
	}

	/** Slides the given row back closed. */
	public void hiddenRight(View row) {
		if (row != null) {
			row.scrollTo(0, 0);
		}
		if (row == mOpenRow) {
			mOpenRow = null;
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// recycled rows come back closed
		boolean openShown = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mOpenRow) {
				openShown = true;
			} else if (child.getScrollX() != 0) {
				child.scrollTo(0, 0);
			}
		}
		if (!openShown) {
			mOpenRow = null;
		}
	}

	private int rightWidth(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1).getWidth();
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			int position = pointToPosition((int) mDownX, (int) mDownY);
			mTouchedRow = position == INVALID_POSITION ? null
					: getChildAt(position - getFirstVisiblePosition());
			if (mOpenRow != null && mOpenRow != mTouchedRow) {
				hiddenRight(mOpenRow);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (mTouchedRow != null && rightWidth(mTouchedRow) > 0 && Math.abs(dx) > mTouchSlop
					&& Math.abs(dx) > Math.abs(dy)) {
				mSwiping = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSwiping && ev.getAction() == MotionEvent.ACTION_MOVE && mTouchedRow != null
				&& rightWidth(mTouchedRow) > 0) {
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				mSwiping = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		if (!mSwiping || mTouchedRow == null) {
			return super.onTouchEvent(ev);
		}
		int right = rightWidth(mTouchedRow);
		int start = mTouchedRow == mOpenRow ? right : 0;
		int offset = (int) Math.max(0, Math.min(right, start + mDownX - ev.getX()));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mTouchedRow.scrollTo(offset, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (offset > right / 2) {
				mTouchedRow.scrollTo(right, 0);
				mOpenRow = mTouchedRow;
			} else {
				hiddenRight(mTouchedRow);
			}
			mSwiping = false;
			break;
		default:
			break;
		}
		return true;
	}
}
