package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The labels of a followed user: a WordWrapView.
 */
public class TagWordWrapView extends WordWrapView {

	public TagWordWrapView(Context context) {
		super(context);
	}

	public TagWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
