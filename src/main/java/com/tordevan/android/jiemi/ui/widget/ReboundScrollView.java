package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that can be dragged a short way past its top and bottom and springs back when let
 * go. Letting go after pulling the bottom up by more than half of that way tells the listener
 * (scroup), which the product page uses to open the footprint list.
 */
public class ReboundScrollView extends ScrollView {

	public interface scroup {
		void scroup();
	}

	private static final int MAX_OVERSCROLL_DP = 80;
	private final int mMaxOverScroll;
	private scroup mSc;

	public ReboundScrollView(Context context) {
		this(context, null);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxOverScroll = (int) (MAX_OVERSCROLL_DP * getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public void setSc(scroup sc) {
		mSc = sc;
	}

	private int getScrollRange() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, isTouchEvent ? mMaxOverScroll : 0, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSc != null
				&& getScrollY() - getScrollRange() > mMaxOverScroll / 2) {
			boolean handled = super.onTouchEvent(ev);
			mSc.scroup();
			return handled;
		}
		return super.onTouchEvent(ev);
	}
}
