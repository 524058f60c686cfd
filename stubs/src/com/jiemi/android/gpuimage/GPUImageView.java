/*
 * Stand-in for the image filter library's GPUImageView (com.jiemi.android.gpuimage). There is no
 * renderer here: a view that shows the picture unfiltered, centred and scaled to fit. With a
 * ratio above 0 its height follows its width (height = width / ratio).
 */
package com.jiemi.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

	private final GPUImage mGPUImage = new GPUImage();
	private float mRatio = 0.0f;

	public GPUImageView(Context context) {
		this(context, null);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public GPUImage getmGPUImage() {
		return mGPUImage;
	}

	public void setImage(Bitmap bitmap) {
		mGPUImage.setImage(bitmap);
		requestRender();
	}

	public void setFilter(GPUImageFilter filter) {
		mGPUImage.setFilter(filter);
		requestRender();
	}

	public void setRatio(float ratio) {
		mRatio = ratio;
		requestLayout();
	}

	/** Shows the picture again with the current filter. */
	public void requestRender() {
		Bitmap bitmap = mGPUImage.getmCurrentBitmap();
		setImageBitmap(bitmap != null ? mGPUImage.getBitmapWithFilterApplied(bitmap) : null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mRatio > 0.0f) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = Math.round(width / mRatio);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
