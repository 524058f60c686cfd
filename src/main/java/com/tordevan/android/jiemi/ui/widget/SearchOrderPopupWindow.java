package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * The order search's choice of what to search: the other party (the seller for type 2, else the
 * buyer) or the goods. A SearchPopupWindow.
 */
public class SearchOrderPopupWindow extends SearchPopupWindow {

	public SearchOrderPopupWindow(Activity context, int type) {
		super(context, R.layout.search_order_pop);
		((TextView) mMenuView.findViewById(R.id.search_order_party)).setText(
				type == 2 ? R.string.search_order_seller : R.string.search_order_buyer);
	}
}
