/*
 * Full-screen popup that offers two rows, pro_ll and order_ll, over a translucent white backdrop.
 * The constructor inflates the layout, looks up both rows and sets window behaviour. The caller
 * then hands in both row click handlers through addPopupMenu.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;

public class RePlushProPop extends PopupWindow {

	LinearLayout proLl;

	LinearLayout orderLl;

	private View mMenuView;

	@SuppressWarnings("static-access")
	public RePlushProPop(Context context, int type) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.replush_pro_pop, null);

		findView();

		// 设置窗口的View
		this.setContentView(mMenuView);

		// 设置窗口的大小
		this.setWidth(LayoutParams.MATCH_PARENT);

		this.setHeight(LayoutParams.MATCH_PARENT);

		// 设置窗口能否获得焦点
		this.setFocusable(true);

		// 设置窗口之外的区域能否接收触摸事件
		this.setOutsideTouchable(true);

		// 0xb0 alpha over white gives a mostly opaque light backdrop covering the screen.
		ColorDrawable dw = new ColorDrawable(0xb0ffffff);

		this.setBackgroundDrawable(dw);

		// 设置窗口内部触摸事件的监听
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The inner panel's bounds are compared with the touch point in the root view's
				// coordinates. This matches when ll is laid out directly in the root.
				int top = mMenuView.findViewById(R.id.ll).getTop();
				int bottom = mMenuView.findViewById(R.id.ll).getBottom();
				int left = mMenuView.findViewById(R.id.ll).getLeft();
				int right = mMenuView.findViewById(R.id.ll).getRight();

				int y = (int) event.getY();
				int x = (int) event.getX();

				// It only dismisses on finger-up outside the panel. Returning true consumes every
				// touch, so touches never pass through the window.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top || y > bottom || x < left || x > right) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void findView() {
		proLl = (LinearLayout) mMenuView.findViewById(R.id.pro_ll);
		orderLl = (LinearLayout) mMenuView.findViewById(R.id.order_ll);

	}

	/**
	 * The first listener goes to pro_ll, the second to order_ll.
	 */
	public void addPopupMenu(OnClickListener listenero,OnClickListener listener) {
		proLl.setOnClickListener(listenero);
		orderLl.setOnClickListener(listener);
	}

}
