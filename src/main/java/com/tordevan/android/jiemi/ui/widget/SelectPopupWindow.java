/*
 * Bottom-sheet popup whose content comes from any layout resource passed in, which must contain a
 * btn_cancel Button and a pop_layout view. The cancel button and a tap above pop_layout both
 * dismiss it, and addPopupMenu reveals and wires extra buttons by id.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;

public class SelectPopupWindow extends PopupWindow {
	private final Button btnCancel;
	private final View menuView;

	public SelectPopupWindow(Context context,int layout) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(layout, null);
		btnCancel = (Button) menuView.findViewById(R.id.btn_cancel);
		// 取消按钮
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(menuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 点击弹出框上方的区域时关闭弹出框
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Closes on ACTION_UP when the touch y lies above pop_layout's top edge within
				// menuView; with that top at 600 px, a lift at y=300 dismisses. Every touch is
				// consumed.
				int height = menuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				System.out.println("height："+height+"=====y:"+y);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * btnId must name a Button in the inflated layout; the button is made visible after its
	 * listener is set.
	 */
	public void addPopupMenu(int btnId, View.OnClickListener listener) {
		Button btnSelect = null;
		if (btnSelect == null) {
			btnSelect = (Button) menuView.findViewById(btnId);
			btnSelect.setOnClickListener(listener);
		}
		btnSelect.setVisibility(View.VISIBLE);
	}
}
