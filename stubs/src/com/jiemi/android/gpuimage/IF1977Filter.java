/*
 * Stand-in for the image filter library's IF1977Filter (com.jiemi.android.gpuimage). There is no
 * renderer here: the picture is shown unfiltered.
 */
package com.jiemi.android.gpuimage;

import android.content.Context;

public class IF1977Filter extends GPUImageFilter {

	public IF1977Filter(Context context) {
	}
}
