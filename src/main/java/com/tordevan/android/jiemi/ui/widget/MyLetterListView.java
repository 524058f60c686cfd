/*
 * The view draws 27 entries, A to Z and "#", each in an equal slice of the height. It maps a
 * touch's y to a slice and reports only when the slice changes. The chosen slice and the shading
 * last from the first touch until the finger lifts or the gesture is cancelled.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordevan.android.jiemi.R;

/**
 * The A to Z index bar beside an alphabetic list. The letters share the bar's height; touching or
 * sliding over one tells the listener that letter (once per change), and the bar is shaded while
 * touched.
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener mListener;
	private final Paint mPaint = new Paint();
	private int mChoose = -1;
	private boolean mShowBg = false;

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mShowBg) {
			canvas.drawColor(0x40000000);
		}
		int width = getWidth();
		// With a height of 540, each slice is 20 pixels. The text fills at most 80% of a slice and
		// 60% of the width.
		float single = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(Math.min(single * 0.8f, width * 0.6f));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(getResources().getColor(i == mChoose ? R.color.common_rose_red : R.color.common_gray_dark));
			// Subtracting half of ascent plus descent puts the glyphs' middle on the slice's
			// centre line rather than their baseline.
			float y = single * i + single / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y 110 on a 540 pixel bar gives 110 / 540 * 27 = 5.5, which becomes 5, "F".
		// A touch below the bar gives 27 or more, which is skipped.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mShowBg = true;
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mShowBg = false;
			// Clearing the choice lets the same letter be reported again on the next touch.
			mChoose = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
