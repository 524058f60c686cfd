package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

/**
 * Adapter base of FancyCoverFlow. Subclasses build a row in getCoverFlowItem; the row is shown in
 * a frame that lets the cover flow draw it with less colour saturation when it is off centre.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemWrapper wrapper = convertView instanceof ItemWrapper ? (ItemWrapper) convertView
				: new ItemWrapper(parent.getContext());
		View reusable = wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : null;
		View item = getCoverFlowItem(position, reusable, parent);
		if (item != reusable) {
			wrapper.removeAllViews();
			wrapper.addView(item);
		}
		ViewGroup.LayoutParams params = item.getLayoutParams();
		if (params != null) {
			wrapper.setLayoutParams(new Gallery.LayoutParams(params.width, params.height));
		}
		return wrapper;
	}

	/** Frame around one cover flow row that draws it at a given colour saturation. */
	static class ItemWrapper extends FrameLayout {

		private final Paint mPaint = new Paint();
		private final ColorMatrix mMatrix = new ColorMatrix();
		private float mSaturation = 1f;

		ItemWrapper(Context context) {
			super(context);
			setWillNotDraw(false);
		}

		void setSaturation(float saturation) {
			if (saturation != mSaturation) {
				mSaturation = saturation;
				mMatrix.setSaturation(saturation);
				mPaint.setColorFilter(new ColorMatrixColorFilter(mMatrix));
				invalidate();
			}
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			if (mSaturation >= 1f) {
				super.dispatchDraw(canvas);
				return;
			}
			int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint);
			super.dispatchDraw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
