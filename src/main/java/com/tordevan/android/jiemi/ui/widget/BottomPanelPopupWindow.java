/*
 * Base for bottom popups: the constructor inflates the given layout, which must contain
 * R.id.linear and R.id.close, and shows it full-screen, focusable and over a translucent black
 * background. Touch and click handlers dismiss the popup.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;

/**
 * A panel (R.id.linear) at the bottom of a full-screen, dimmed popup. Its close button
 * (R.id.close) or a tap above the panel closes it.
 */
class BottomPanelPopupWindow extends PopupWindow {

	protected final View mMenuView;

	BottomPanelPopupWindow(Activity context, int layoutId) {
		super(context);
		// With no parent, the layout's root size attributes are ignored; the window size is set
		// below instead.
		mMenuView = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Filling the whole window makes taps above the panel land on mMenuView, where the touch
		// listener sees them.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key events such as Back.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < mMenuView.findViewById(R.id.linear).getTop()) {
					dismiss();
				}
				// Every touch is consumed, so views behind the popup never react.
				return true;
			}
		});
		mMenuView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
