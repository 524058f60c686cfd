/*
 * Shows a full-screen, focusable popup over the new_home_pop layout with a fully transparent
 * background, and closes it on the first touch anywhere in its content. No state is kept beyond
 * the inflated view.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;

public class NewHomePopWindow extends PopupWindow {

	private View mMenuView;

	public NewHomePopWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.new_home_pop, null);
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// 触摸任意位置即关闭弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Closes on the first event received, which is the down action, without waiting
				// for the release.
				dismiss();
				return true;
			}
		});

	}
}
