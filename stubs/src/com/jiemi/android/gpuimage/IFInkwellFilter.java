/*
 * Stand-in for the image filter library's IFInkwellFilter (com.jiemi.android.gpuimage). There is no
 * renderer here: the picture is shown unfiltered.
 */
package com.jiemi.android.gpuimage;

import android.content.Context;

public class IFInkwellFilter extends GPUImageFilter {

	public IFInkwellFilter(Context context) {
	}
}
