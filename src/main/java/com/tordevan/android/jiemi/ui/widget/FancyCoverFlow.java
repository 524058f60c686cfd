/*
 * For every child on each draw, computes a signed offset, effect, clamped to [-1, 1]: the distance
 * from the child's centre to the gallery's centre, divided by the action distance. From its size
 * it interpolates alpha, saturation and scale between full values and the unselected ones, and
 * from its sign it turns the child about the Y axis. The constructor switches on static
 * transformations so Gallery asks for them. The setters only store values, which take effect on
 * the next layout or redraw.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery whose off-centre rows are drawn smaller, fainter, less saturated and turned about their
 * vertical axis, the more so the farther they are from the centre (fully so at actionDistance
 * pixels; Integer.MAX_VALUE means one row width plus spacing). Rows come from a
 * FancyCoverFlowAdapter.
 */
public class FancyCoverFlow extends Gallery {

	/**
	 * Defaults to 0, so a child at full distance is drawn fully transparent until a value is set.
	 */
	private float mUnselectedAlpha;
	private float mUnselectedSaturation = 0f;
	private float mUnselectedScale = 0.75f;
	private int mMaxRotation = 75;
	private float mScaleDownGravity = 0.5f;
	private int mActionDistance = Integer.MAX_VALUE;
	private int mSpacing;
	private final Camera mCamera = new Camera();

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public void setUnselectedAlpha(float unselectedAlpha) {
		// Gallery's own fading of unselected items is set to 1 (opaque), so alpha is applied only
		// once, here.
		super.setUnselectedAlpha(1f);
		mUnselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		mUnselectedSaturation = unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		mUnselectedScale = unselectedScale;
	}

	public void setMaxRotation(int maxRotation) {
		mMaxRotation = maxRotation;
	}

	/** Where a shrunk row sits: 0 keeps its top edge, 1 its bottom edge, 0.5 its middle. */
	public void setScaleDownGravity(float scaleDownGravity) {
		mScaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		mActionDistance = actionDistance;
	}

	@Override
	public void setSpacing(int spacing) {
		super.setSpacing(spacing);
		// Kept because the default action distance depends on it.
		mSpacing = spacing;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// Example: child width 200 and spacing 20 give a distance of 220. A child whose centre is
		// 110 px right of the gallery's centre gets effect 0.5.
		int distance = mActionDistance == Integer.MAX_VALUE ? child.getWidth() + mSpacing : mActionDistance;
		float effect = distance <= 0 ? 0f
				: Math.max(-1f, Math.min(1f, (childCenter - center) / (float) distance));
		float amount = Math.abs(effect);

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		// Example: effect 0.5 with unselected alpha 0.3 gives 1 - 0.5 × 0.7 = 0.65.
		t.setAlpha(1f - amount * (1f - mUnselectedAlpha));
		// Saturation is applied only to ItemWrapper children. Other children get alpha, rotation
		// and scale only.
		if (child instanceof FancyCoverFlowAdapter.ItemWrapper) {
			((FancyCoverFlowAdapter.ItemWrapper) child)
					.setSaturation(1f - amount * (1f - mUnselectedSaturation));
		}

		Matrix matrix = t.getMatrix();
		int width = child.getWidth();
		int height = child.getHeight();
		if (mMaxRotation != 0) {
			mCamera.save();
			// A child right of centre turns by negative degrees. Example: effect 0.5 with a
			// maximum of 75 gives -37.5.
			mCamera.rotateY(-effect * mMaxRotation);
			mCamera.getMatrix(matrix);
			mCamera.restore();
			// Moving to the child's centre before rotating and back afterwards makes it turn about
			// its own centre rather than its top-left corner.
			matrix.preTranslate(-width / 2f, -height / 2f);
			matrix.postTranslate(width / 2f, height / 2f);
		}
		float scale = 1f - amount * (1f - mUnselectedScale);
		// Example: amount 0.5 with unselected scale 0.75 gives 0.875. The pivot is the horizontal
		// centre, at height × gravity vertically.
		matrix.postScale(scale, scale, width / 2f, height * mScaleDownGravity);
		// Returning true makes Gallery apply this transformation when drawing the child.
		return true;
	}
}
