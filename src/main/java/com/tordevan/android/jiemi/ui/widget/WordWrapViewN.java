package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The label picker of the sorting screen: a WordWrapView.
 */
public class WordWrapViewN extends WordWrapView {

	public WordWrapViewN(Context context) {
		super(context);
	}

	public WordWrapViewN(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
