package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid of the release screens: a CustomGridView, all rows shown inside the page's
 * ScrollView.
 */
public class ScrollGridView extends CustomGridView {

	public ScrollGridView(Context context) {
		super(context);
	}

	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
