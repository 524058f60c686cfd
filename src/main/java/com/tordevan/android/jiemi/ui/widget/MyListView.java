package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView inside a scrolling page. Until the page has been scrolled to its bottom
 * (setBottomFlag(true)) the page keeps the gestures; after that the list scrolls itself, and hands
 * the gestures back once it is dragged down past its first row.
 */
public class MyListView extends ListView {

	private boolean mBottomFlag = false;
	private float mLastY;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBottomFlag(boolean bottomFlag) {
		mBottomFlag = bottomFlag;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(mBottomFlag);
			break;
		case MotionEvent.ACTION_MOVE:
			boolean atTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			if (ev.getY() > mLastY && atTop) {
				// pulled down at the first row: the page scrolls back up
				mBottomFlag = false;
			}
			getParent().requestDisallowInterceptTouchEvent(mBottomFlag);
			mLastY = ev.getY();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
