package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A WordWrapView of one row: labels that do not fit on it are left out and moreOne turns true.
 */
public class WordWrapViewOne extends WordWrapView {

	public WordWrapViewOne(Context context) {
		this(context, null);
	}

	public WordWrapViewOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = 1;
	}
}
