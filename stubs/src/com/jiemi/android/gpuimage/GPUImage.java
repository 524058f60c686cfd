/*
 * Stand-in for the image filter library's GPUImage (com.jiemi.android.gpuimage): holds the
 * picture a GPUImageView shows and the filter set on it. There is no renderer here: the filtered
 * picture is the picture itself.
 */
package com.jiemi.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

	private Bitmap mCurrentBitmap;
	private GPUImageFilter mFilter = new GPUImageFilter();

	void setImage(Bitmap bitmap) {
		mCurrentBitmap = bitmap;
	}

	void setFilter(GPUImageFilter filter) {
		mFilter = filter != null ? filter : new GPUImageFilter();
	}

	/** The picture last set on the view. */
	public Bitmap getmCurrentBitmap() {
		return mCurrentBitmap;
	}

	public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		return mFilter.apply(bitmap);
	}
}
