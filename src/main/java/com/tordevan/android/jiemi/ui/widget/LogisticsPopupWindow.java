package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * The shipping forms' one-time hint: a LogisticsMessagePopupWindow.
 */
public class LogisticsPopupWindow extends LogisticsMessagePopupWindow {

	public LogisticsPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context, itemsOnClick);
	}
}
