/*
 * Stand-in for the image filter library's IFHefeFilter (com.jiemi.android.gpuimage). There is no
 * renderer here: the picture is shown unfiltered.
 */
package com.jiemi.android.gpuimage;

import android.content.Context;

public class IFHefeFilter extends GPUImageFilter {

	public IFHefeFilter(Context context) {
	}
}
