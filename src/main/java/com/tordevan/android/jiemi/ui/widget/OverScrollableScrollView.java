package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView holding a header above a pager of lists. Dragging up first scrolls the header away;
 * once it is gone the gesture goes to the list. Dragging down scrolls the header back only while
 * the list shows its first row (OverScrollController.canScrollUp). The setBackground listener is
 * told when the header has been scrolled away (setColorGray) and when it shows again
 * (setColorBg).
 */
public class OverScrollableScrollView extends ScrollView {

	/** The list below the header: true while it is at its top. */
	public interface OverScrollController {
		boolean canScrollUp();
	}

	public interface setBackground {
		void setColorGray();

		void setColorBg();
	}

	private final int mTouchSlop;
	private OverScrollController mController;
	private setBackground mSetBg;
	private float mDownY;
	private Boolean mGray;

	public OverScrollableScrollView(Context context) {
		this(context, null);
	}

	public OverScrollableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setController(OverScrollController controller) {
		mController = controller;
	}

	public void setSetBg(setBackground setBg) {
		mSetBg = setBg;
	}

	private int getScrollRange() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			super.onInterceptTouchEvent(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) <= mTouchSlop) {
				return false;
			}
			if (dy < 0) {
				// finger up: the header goes first
				return getScrollY() < getScrollRange();
			}
			// finger down: the header comes back once the list is at its top
			return getScrollY() > 0 && (mController == null || mController.canScrollUp());
		default:
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mSetBg == null) {
			return;
		}
		int range = getScrollRange();
		boolean gray = range > 0 && t >= range;
		if (mGray == null || mGray != gray) {
			mGray = gray;
			if (gray) {
				mSetBg.setColorGray();
			} else {
				mSetBg.setColorBg();
			}
		}
	}
}
