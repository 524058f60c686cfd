/*
 * A drop-down menu with two choices, inflated from home_add_pop. Each choice's click lands in
 * onClick, which opens its screen with the hosting Activity and then closes the window.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.AddFriendsActivityV2;

/**
 * The "more" menu of the home and message pages' top bar: add friends, or scan a QR code. A
 * choice or a touch outside closes it.
 */
public class HomeAddPopupWindow extends PopupWindow implements View.OnClickListener {

	private final Activity mContext;

	public HomeAddPopupWindow(Activity context) {
		super(context);
		mContext = context;
		View menuView = LayoutInflater.from(context).inflate(R.layout.home_add_pop, null);
		menuView.findViewById(R.id.home_add_friends).setOnClickListener(this);
		menuView.findViewById(R.id.home_add_scan).setOnClickListener(this);
		setContentView(menuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable, with a background drawable set, lets a touch outside
		// the content or the back key close the window. The drawable is fully transparent, so
		// nothing is drawn.
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.home_pop_style);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_add_friends:
			mContext.startActivity(new Intent(mContext, AddFriendsActivityV2.class));
			break;
		case R.id.home_add_scan:
			IntentManager.goQrcodeScanActivity(mContext);
			break;
		default:
			break;
		}
		// Runs after either branch and after an unknown id, so any click closes the menu.
		dismiss();
	}
}
