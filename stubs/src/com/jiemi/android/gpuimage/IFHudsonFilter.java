/*
 * Stand-in for the image filter library's IFHudsonFilter (com.jiemi.android.gpuimage). There is no
 * renderer here: the picture is shown unfiltered.
 */
package com.jiemi.android.gpuimage;

import android.content.Context;

public class IFHudsonFilter extends GPUImageFilter {

	public IFHudsonFilter(Context context) {
	}
}
