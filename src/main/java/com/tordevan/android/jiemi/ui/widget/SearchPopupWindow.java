package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;

/**
 * Small menu under the search box choosing what to search: its entries are R.id.search_product_ll
 * and R.id.search_user_ll, which get their listeners through addPopupMenu. A touch outside closes
 * it.
 */
public class SearchPopupWindow extends PopupWindow {

	protected final View mMenuView;

	public SearchPopupWindow(Activity context) {
		this(context, R.layout.search_pop);
	}

	protected SearchPopupWindow(Activity context, int layout) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(layout, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void addPopupMenu(int id, View.OnClickListener listener) {
		View item = mMenuView.findViewById(id);
		item.setOnClickListener(listener);
		item.setVisibility(View.VISIBLE);
	}
}
