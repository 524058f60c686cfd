package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;

/**
 * The home page's first-use overlay: a NewHomePopWindow.
 */
public class HomeNewPopWindow extends NewHomePopWindow {

	public HomeNewPopWindow(Activity context) {
		super(context);
	}
}
