/*
 * Stand-in for the image filter library's IFEarlybirdFilter (com.jiemi.android.gpuimage). There is no
 * renderer here: the picture is shown unfiltered.
 */
package com.jiemi.android.gpuimage;

import android.content.Context;

public class IFEarlybirdFilter extends GPUImageFilter {

	public IFEarlybirdFilter(Context context) {
	}
}
