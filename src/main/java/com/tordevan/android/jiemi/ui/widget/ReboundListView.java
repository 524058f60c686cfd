package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that can be dragged a short way past its first and last rows and springs back when let
 * go.
 */
public class ReboundListView extends ListView {

	private static final int MAX_OVERSCROLL_DP = 60;
	private final int mMaxOverScroll;

	public ReboundListView(Context context) {
		this(context, null);
	}

	public ReboundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxOverScroll = (int) (MAX_OVERSCROLL_DP * getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, mMaxOverScroll, isTouchEvent);
	}
}
