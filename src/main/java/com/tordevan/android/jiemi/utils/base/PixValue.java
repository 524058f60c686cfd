/*
 * Converts dip or sp values to whole pixels using the system display metrics and rounding to the
 * nearest integer.
 */
package com.tordevan.android.jiemi.utils.base;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public enum PixValue {
	dip{
		public int valueOf(float value){
			return Math.round(m.density * value);
		}
	},
	sp{
		public int valueOf(float value){
			return Math.round(m.scaledDensity * value);
		}
	};
	/**
	 * Read once from the system resources when the enum is initialised.
	 */
	public static DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
	public abstract int valueOf(float value);
};
