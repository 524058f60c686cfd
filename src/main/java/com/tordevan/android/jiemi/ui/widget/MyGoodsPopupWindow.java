/*
 * Shows a wrap-content popup menu inflated from my_goods_pop, with a transparent background and
 * the home_pop_style animation. A touch released above the goods_ll section dismisses it.
 * addPopupMenu reveals one button by id and attaches its click listener.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class MyGoodsPopupWindow extends PopupWindow {
	public View mMenuView;

	public MyGoodsPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.my_goods_pop, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.home_pop_style);
		// The alpha is zero, so the popup itself draws no background colour.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// goods_ll's top and the touch y are both relative to mMenuView, so a release
				// above that section counts as outside the menu.
				int height = mMenuView.findViewById(R.id.goods_ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the menu view is consumed, whether or not it dismisses the popup.
				return true;
			}
		});
	}
	
	public void addPopupMenu(int btnId, View.OnClickListener listener) {
		TextView ll_select = null; 	
		if(ll_select == null){
			// btnId must name a TextView in my_goods_pop, or this lookup yields null.
			ll_select = (TextView)mMenuView.findViewById(btnId);
			ll_select.setOnClickListener(listener);
		}
		ll_select.setVisibility(View.VISIBLE);
	}
}
