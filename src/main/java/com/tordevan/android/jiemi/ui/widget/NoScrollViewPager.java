/*
 * Swiping is turned off by taking no part in touch handling, so the touches pass on to the parent.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setNoScroll(true)); pages still change through
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

	private boolean mNoScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		mNoScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When switched off, both methods return false without calling the pager. Swipes are
		// neither taken from children nor consumed, and setCurrentItem still works.
		return !mNoScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !mNoScroll && super.onTouchEvent(ev);
	}
}
