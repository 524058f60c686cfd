/*
 * The strip owns a horizontal LinearLayout of TextViews, rebuilt by notifyDataSetChanged from the
 * bound pager's adapter. It listens to the pager through the inner PageListener, which also
 * forwards each event to an optional delegate. Two positions are tracked: mCurrentPosition with
 * mCurrentPositionOffset follow scrolling and drive the indicator line, while mSelectedPosition
 * follows selection and drives the tab text colour. home, orderTitle and setNum only set fields
 * and refresh, so they may come before or after setViewPager, which rebuilds the tabs from those
 * fields.
 */
package com.tordevan.android.jiemi.pageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * A row of tabs over a ViewPager, one per page with the adapter's page title. The current tab's
 * text is coloured and a line under the tabs follows the pager while it scrolls; tapping a tab
 * turns to its page, and the row scrolls to keep the current tab in view. home() makes the tabs
 * share the width; orderTitle() shows the counts given by setNum after the titles of tabs 1 to 3.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint();
	private final Paint mUnderlinePaint = new Paint();
	private final int mIndicatorHeight;
	private final int mUnderlineHeight;
	private final int mTabPadding;
	/**
	 * One listener instance serves as the pager's page-change listener.
	 */
	private final PageListener mPageListener = new PageListener();
	private ViewPager mPager;
	/**
	 * Receives each pager event after the strip has handled it; other code should register here,
	 * because setting a listener on the pager itself would replace PageListener.
	 */
	private ViewPager.OnPageChangeListener mDelegatePageListener;
	private int mTabCount;
	private int mCurrentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way from mCurrentPosition's page to the next, as ViewPager
	 * reports it while scrolling.
	 */
	private float mCurrentPositionOffset = 0f;
	/**
	 * The tab whose text is coloured; it changes only on binding or selection.
	 */
	private int mSelectedPosition = 0;
	private boolean mShouldExpand = false;
	private boolean mOrderTitle = false;
	/**
	 * setNum fills indices 1 to 3 and leaves index 0 unused; the array stays empty until setNum is
	 * called, so no counts show before then.
	 */
	private int[] mNums = new int[0];

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the container stretch to the view's width, which the weighted tabs of expand mode
		// need in order to share it.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (2 * density);
		mUnderlineHeight = (int) (1 * density);
		mTabPadding = (int) (16 * density);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorPaint.setColor(getResources().getColor(R.color.common_rose_red));
		mUnderlinePaint.setColor(getResources().getColor(R.color.common_gray_normal));
		// A HorizontalScrollView, like other view groups, skips onDraw by default; this turns
		// drawing back on for the underline and the indicator.
		setWillNotDraw(false);
	}

	/** The home page's tabs: they share the row's width. */
	public void home() {
		mShouldExpand = true;
		notifyDataSetChanged();
	}

	/** The order lists' tabs: tabs 1 to 3 show the counts given by setNum. */
	public void orderTitle() {
		mOrderTitle = true;
		mShouldExpand = true;
		notifyDataSetChanged();
	}

	/** Counts shown after the titles of tabs 1, 2 and 3 (none when zero). */
	public void setNum(int one, int two, int three) {
		// The leading 0 lines tab i up with mNums[i], so tab 0 never shows a count. In order mode,
		// setNum(2, 0, 5) gives tab 1 "title(2)", tab 2 no count and tab 3 "title(5)".
		mNums = new int[] { 0, one, two, three };
		updateTabTexts();
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Replaces any listener already set on the pager.
		pager.setOnPageChangeListener(mPageListener);
		// Both positions start at the pager's current page, so the first draw and the text colours
		// match it.
		mCurrentPosition = mSelectedPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		// The tabs are rebuilt from scratch on each call, so their layout params pick up the
		// current mShouldExpand.
		mTabsContainer.removeAllViews();
		// Without a pager or an adapter no tabs are built, and drawing and scrolling then stop
		// early on the zero count.
		mTabCount = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
		for (int i = 0; i < mTabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			// Captured per tab, so each click turns to that tab's own page.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// In expand mode, weight 1 on each tab splits the row evenly; otherwise tabs keep
			// their text width and the row can scroll.
			LinearLayout.LayoutParams params = mShouldExpand
					? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mTabsContainer.addView(tab, params);
		}
		// Texts are set after all tabs exist, because updateTabTexts walks the container's
		// children.
		updateTabTexts();
		requestLayout();
	}

	private void updateTabTexts() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			// Titles are read from the adapter again on every refresh; a null title shows as empty
			// text.
			CharSequence title = mPager.getAdapter().getPageTitle(i);
			String text = title == null ? "" : title.toString();
			// A count is appended only in order mode, only when it is positive, and only for
			// indices inside mNums, so tabs past index 3 never get one.
			if (mOrderTitle && i < mNums.length && mNums[i] > 0) {
				text = text + "(" + mNums[i] + ")";
			}
			tab.setText(text);
			tab.setTextColor(getResources().getColor(i == mSelectedPosition ? R.color.common_rose_red
					: R.color.common_gray_dark));
		}
	}

	private void scrollToChild(int position, int offset) {
		// Skips positions that have no tab view, for example when the adapter grew but
		// notifyDataSetChanged has not run yet.
		if (mTabCount == 0 || position >= mTabsContainer.getChildCount()) {
			return;
		}
		View tab = mTabsContainer.getChildAt(position);
		// keep the current tab in the middle of the row where it can be
		int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
		// Centres the tab: in a 360 px strip, a 120 px tab at left 600 with no offset gives x =
		// 600 - 120 = 480. HorizontalScrollView's scrollTo clamps x to the scrollable range.
		scrollTo(x, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || mTabCount == 0 || mCurrentPosition >= mTabsContainer.getChildCount()) {
			return;
		}
		int height = getHeight();
		// A thin underline spans the whole tab row at the bottom edge.
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mUnderlinePaint);
		View current = mTabsContainer.getChildAt(mCurrentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// During a swipe toward the next tab, the indicator is blended between the two tabs; the
		// last tab has no next tab to blend toward.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			// Linear blend: at offset 0.25, from a tab spanning 0..100 toward one spanning
			// 100..250, the indicator spans 25..137.5.
			left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
			right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
		}
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Scrolling, not selection, moves the indicator line.
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;
			if (position < mTabsContainer.getChildCount()) {
				// The row scrolls in proportion to the current tab's width, so it glides along
				// with the pager.
				scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling settles, the row recentres on the pager's current item with no
			// offset, correcting any drift left by the last scrolled frame.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(mPager.getCurrentItem(), 0);
			}
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Selection also resets the scroll position, so the indicator snaps to the tab and the
			// text colour follows.
			mSelectedPosition = position;
			mCurrentPosition = position;
			mCurrentPositionOffset = 0f;
			// Every tab is recoloured, and its title and count are rebuilt too.
			updateTabTexts();
			invalidate();
			if (mDelegatePageListener != null) {
				mDelegatePageListener.onPageSelected(position);
			}
		}
	}
}
