/*
 * Dropdown popup half the screen wide and as tall as its content, with a transparent background
 * and the home_pop_style animation. Callers wire entries with addPopupMenu, which attaches a
 * listener and shows the view, and set the label of the R.id.text view with settext. Any touch on
 * the root view dismisses the popup.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class CountryPopupWindow extends PopupWindow {
	private  View mMenuView;
	public CountryPopupWindow(Activity context, View.OnClickListener itemsOnClick
			) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mInflater.inflate(R.layout.country_pop, null);
		context.getWindowManager().getDefaultDisplay().getHeight();
		// Width of the default display in pixels; for example, 1080 gives a popup 540 wide.
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(w/2);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.home_pop_style);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸mMenuView任意位置时销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				 dismiss();

				// Every touch on the root is consumed, so dismiss fires on the first event of a
				// gesture.
				return true;
			}
		});

	}
	
	
	/**
	 * btnId must name a Button in country_pop; the view is made visible after its listener is set.
	 */
	public void addPopupMenu(int btnId,View.OnClickListener itemsOnClick) {
		Button ll_select = null;

		if (ll_select == null) {
			ll_select = (Button) mMenuView.findViewById(btnId);
			ll_select.setOnClickListener(itemsOnClick);
		}

		ll_select.setVisibility(View.VISIBLE);

	}
	/**
	 * The argument goes to setText(int), so it must be a string resource id; the target is always
	 * the R.id.text view.
	 */
	public void settext(int btnId) {
		TextView ll_select = null;

		if (ll_select == null) {
			ll_select = (TextView) mMenuView
					.findViewById(R.id.text);
			ll_select.setText(btnId);
		}
	}
}
