/*
 * Clips all drawing of an ImageView to a circle centred in the view, with a radius of half the
 * shorter side. onSizeChanged rebuilds the circle path, and draw applies it around the normal
 * drawing.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture (and background) cut to the largest circle that fits the view,
 * for avatars.
 */
public class CircleImageView extends ImageView {

	private final Path mClip = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mClip.reset();
		// Example: a 200×120 view gives a circle at (100, 60) with radius 60.
		mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		// Before the first size is known the path is empty, and clipping to it would hide
		// everything, so drawing is left unclipped.
		if (getWidth() == 0 || getHeight() == 0) {
			super.draw(canvas);
			return;
		}
		// Save and restore keep the clip from affecting anything the canvas draws afterwards.
		int save = canvas.save();
		canvas.clipPath(mClip);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
