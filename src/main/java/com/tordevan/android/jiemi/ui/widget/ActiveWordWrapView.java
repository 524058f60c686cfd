package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The activity lines of a promotion record: a WordWrapView.
 */
public class ActiveWordWrapView extends WordWrapView {

	public ActiveWordWrapView(Context context) {
		super(context);
	}

	public ActiveWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
