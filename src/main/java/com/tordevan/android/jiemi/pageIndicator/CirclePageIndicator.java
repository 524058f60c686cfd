/*
 * The indicator registers itself as the bound pager's page-change listener and keeps mCurrentPage
 * in step through onPageSelected. It forwards every pager event to an optional second listener set
 * with setOnPageChangeListener. onMeasure and onDraw both take their dot count from getDotCount,
 * and each dot and each gap is one diameter wide, so with radius r, n dots need a content width of
 * (4n - 2) r.
 */
package com.tordevan.android.jiemi.pageIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tordevan.android.jiemi.R;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. With
 * setLossone(true) the pager's last page (a "see more" page) gets no dot. Every page change is
 * also reported to the pageChange listener with the pager's position.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	public interface pageChange {
		void pageChange(int position);
	}

	private pageChange mPageChange;

	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private boolean mLossone = false;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3 dp in pixels, for example 6 px at density 2; it is final, so it stays
		// fixed for the view's lifetime.
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(getResources().getColor(R.color.common_gray_normal));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(getResources().getColor(R.color.common_rose_red));
	}

	/** true: the pager's last page has no dot. */
	public void setLossone(boolean lossone) {
		mLossone = lossone;
		// The dot count depends on this flag, so the width must be remeasured as well as redrawn.
		requestLayout();
		invalidate();
	}

	public void setPageChange(pageChange listener) {
		mPageChange = listener;
	}

	private int getDotCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		int count = mViewPager.getAdapter().getCount();
		// With the flag set, one page fewer is shown, never below zero: 5 pages give 4 dots, and 0
		// pages give 0.
		return mLossone ? Math.max(0, count - 1) : count;
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing.
		if (mViewPager == view) {
			return;
		}
		// An adapter must already be set, because the dot count is read from it.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This replaces any page-change listener the pager had; other code should register through
		// this view, which forwards the events.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// setViewPager must run first, because setCurrentItem throws when no pager is bound.
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		// mCurrentPage is also set here directly, so the filled dot follows the requested item at
		// once.
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Selection is the only event that moves the filled dot; scrolling does not animate it.
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
		if (mPageChange != null) {
			// Called after the forwarded listener, with the pager's position, which under the
			// lossone flag may be the dotless last page.
			mPageChange.pageChange(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getDotCount();
		// The content width is (4n - 2) r plus padding, plus 1 to cover truncation: 4 dots at r =
		// 6 give 84 + 1 = 85 px. With no dots, max(0, ...) keeps the gap term from going negative.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * 2 * mRadius + 1);
		// The height is one diameter plus padding and 1, for example 13 px at r = 6.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getDotCount();
		if (count == 0) {
			return;
		}
		float step = 4 * mRadius;
		// Same width formula as onMeasure but without the +1; it is used to centre the row.
		float total = count * 2 * mRadius + (count - 1) * 2 * mRadius;
		// left is the row's left edge, centred inside the padding; dot i's centre is at left + r +
		// i * 4r.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Clamped so that on the dotless last page (page index 4 with 4 dots) the last dot stays
		// filled.
		int current = Math.min(mCurrentPage, count - 1);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + mRadius + i * step, cy, mRadius, i == current ? mPaintFill : mPaintPage);
		}
	}
}
