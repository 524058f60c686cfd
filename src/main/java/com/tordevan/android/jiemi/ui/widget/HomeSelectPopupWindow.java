package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;

/**
 * The home page's bottom choice menu: a SelectPopupWindow over the given layout.
 */
public class HomeSelectPopupWindow extends SelectPopupWindow {

	public HomeSelectPopupWindow(Context context, int layout) {
		super(context, layout);
	}
}
