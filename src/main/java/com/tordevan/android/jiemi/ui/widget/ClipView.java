package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Crop frame drawn over a picture: a square as wide as the view whose top edge lies
 * customTopBarHeight below the view's top. Everything outside the square is dimmed and the square
 * gets a white border. After the first draw the listener, if any, is told once the frame's size
 * and place are known.
 */
public class ClipView extends View {

	public interface OnDrawListenerComplete {
		void onDrawCompelete();
	}

	private final Paint mShade = new Paint();
	private final Paint mBorder = new Paint();
	private int mCustomTopBarHeight = 0;
	private OnDrawListenerComplete mListener;

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShade.setColor(0xaa000000);
		mBorder.setColor(Color.WHITE);
		mBorder.setStyle(Paint.Style.STROKE);
		mBorder.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setCustomTopBarHeight(int height) {
		mCustomTopBarHeight = height;
	}

	public int getCustomTopBarHeight() {
		return mCustomTopBarHeight;
	}

	public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
		mListener = listener;
	}

	public void removeOnDrawCompleteListener() {
		mListener = null;
	}

	public int getClipLeftMargin() {
		return 0;
	}

	public int getClipTopMargin() {
		return mCustomTopBarHeight;
	}

	public int getClipWidth() {
		return getWidth();
	}

	public int getClipHeight() {
		return getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int top = getClipTopMargin();
		int bottom = top + getClipHeight();
		canvas.drawRect(0, 0, width, top, mShade);
		canvas.drawRect(0, bottom, width, height, mShade);
		canvas.drawRect(getClipLeftMargin(), top, getClipLeftMargin() + getClipWidth(), bottom, mBorder);
		if (mListener != null) {
			OnDrawListenerComplete listener = mListener;
			mListener = null;
			listener.onDrawCompelete();
		}
	}
}
