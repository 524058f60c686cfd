/*
 * Stand-in for the image filter library's GPUImageFilter (com.jiemi.android.gpuimage). There is
 * no renderer here: every filter leaves the picture as it is.
 */
package com.jiemi.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

	public GPUImageFilter() {
	}

	/** The picture with this filter applied: unchanged. */
	Bitmap apply(Bitmap bitmap) {
		return bitmap;
	}
}
