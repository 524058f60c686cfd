package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hot word and history rows of the search screen: a WordWrapView.
 */
public class WordWrapViewNew extends WordWrapView {

	public WordWrapViewNew(Context context) {
		super(context);
	}

	public WordWrapViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
