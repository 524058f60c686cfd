package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * With `row` above zero only that many rows are shown; children after them are not laid out and
 * `moreOne` turns true.
 */
public class WordWrapView extends ViewGroup {

	/** True when the children need more rows than `row`. */
	public boolean moreOne = false;
	/** Most rows shown; 0 shows them all. */
	public int row = 0;
	private final int mSpacing;

	public WordWrapView(Context context) {
		this(context, null);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
	}

	/** Called after the children have been replaced, to lay them out afresh. */
	public void set() {
		moreOne = false;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2
				: MeasureSpec.getSize(widthMeasureSpec);
		int maxWidth = width - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int rows = 0;
		int widest = 0;
		boolean more = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (rows == 0 || (x > 0 && x + w > maxWidth)) {
				if (row > 0 && rows == row) {
					more = true;
					break;
				}
				height += rows == 0 ? 0 : rowHeight + mSpacing;
				rows++;
				x = 0;
				rowHeight = 0;
			}
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
			widest = Math.max(widest, x - mSpacing);
		}
		height += rowHeight;
		moreOne = more;
		int measuredWidth = widthMode == MeasureSpec.EXACTLY ? width
				: Math.min(width, widest + getPaddingLeft() + getPaddingRight());
		setMeasuredDimension(measuredWidth,
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		int rows = 0;
		boolean hidden = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (!hidden && (rows == 0 || (x > 0 && x + w > maxWidth))) {
				if (row > 0 && rows == row) {
					hidden = true;
				} else {
					y += rows == 0 ? 0 : rowHeight + mSpacing;
					rows++;
					x = 0;
					rowHeight = 0;
				}
			}
			if (hidden) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			int left = getPaddingLeft() + x;
			child.layout(left, y, left + w, y + h);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
