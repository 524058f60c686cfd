/*
 * Shows a popup as wide as the display, with a transparent background and an animation style,
 * around an inflated message layout. Callers then wire buttons inside that layout by id and set
 * its message text from a string resource.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class LogisticsMessagePopupWindow extends PopupWindow {
	private View mMenuView;

	public LogisticsMessagePopupWindow(Activity context,
			View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.logistics_message_pop, null);

		// The width is the display width in pixels; the height uses MATCH_PARENT.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.home_pop_style);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	/**
	 * Finds the view with this id in the popup layout, attaches the listener and makes it visible.
	 * The id must name a Button in that layout, or the cast or the call fails.
	 */
	public void addPopupMenu(int id, View.OnClickListener listener) {
		Button ll_select = null;
		View pview = null;
		if (pview == null) {
			ll_select = (Button) this.mMenuView.findViewById(id);
			ll_select.setOnClickListener(listener);

		}
		ll_select.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the view with id text from a string resource id, not from a literal string.
	 */
	public void settext(int sttext) {
		TextView ll_select = null;
		TextView pview = null;
		if (pview == null) {
			ll_select = (TextView) this.mMenuView.findViewById(R.id.text);
			ll_select.setText(sttext);

		}
	}

}
