/*
 * Calls OnGetBottomListener.onBottom on every scroll change at or past a threshold, so it can fire
 * many times while the view stays there. Nothing happens when there is no listener or no child.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知OnGetBottomListener的ScrollView
 */
public class MyScrollView extends ScrollView {

	private OnGetBottomListener bottomListener;
	// 列表上方内容的高度: 滚过这段即算到底, 未设置(0)时以内容底边为准
	private int topHeight = 0;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBottomListener(OnGetBottomListener bottomListener) {
		this.bottomListener = bottomListener;
	}

	public void set(int height) {
		this.topHeight = height;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (bottomListener == null || getChildCount() == 0) {
			return;
		}
		// Example: with topHeight 300, scrolling to t = 300 fires. With topHeight 0, a view 500
		// high over a child 1800 high fires once t reaches 1300.
		if (topHeight > 0 ? t >= topHeight : t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			bottomListener.onBottom();
		}
	}

	public interface OnGetBottomListener {
		void onBottom();
	}
}
