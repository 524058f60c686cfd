package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Full-screen picture pager. It holds a ViewPager whose touch interception survives the pinch
 * gestures of the zoomable pictures (a pointer index that is gone by the time the pager looks at
 * it is ignored instead of crashing).
 */
public class CustomViewPager extends FrameLayout {

	private final ViewPager mViewPager;

	public CustomViewPager(Context context) {
		this(context, null);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				try {
					return super.onInterceptTouchEvent(ev);
				} catch (IllegalArgumentException e) {
					return false;
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				try {
					return super.onTouchEvent(ev);
				} catch (IllegalArgumentException e) {
					return false;
				}
			}
		};
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}
}
