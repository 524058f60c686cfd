package com.tordevan.android.jiemi.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tordevan.android.jiemi.ui.widget.CustomGridView;

/**
 * The emoticon page grid of the comment bars: a CustomGridView, all rows shown.
 */
public class ExpandGridView extends CustomGridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
