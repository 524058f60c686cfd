/*
 * Full-screen two-action popup whose row texts depend on a type code. The constructor inflates the
 * layout and fills in the rows for that type, then sets window behaviour and outside-tap
 * dismissal. The caller attaches both actions through addPopupMenu.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class ReportDeletionPop extends PopupWindow {

	private TextView report;

	private TextView del;

	private View mMenuView;
	
	private View reportLine;

	@SuppressWarnings("static-access")
	public ReportDeletionPop(Context context, int type) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.part_report_deletion_pop, null);

		findView();
		// Types 0, 1, 2 and 4 set both texts. Type 3 hides the report row and divider, leaving
		// only the delete row. Type 5 hides the delete row and divider, and the report row keeps
		// its layout text. Any other value keeps the layout's defaults.
		if (type == 0) {
			report.setText(context.getString(R.string.product_report));
			del.setText(context.getString(R.string.personal_page_has_toattention));

		} else if (type == 1) {
			report.setText(context.getString(R.string.photo));
			del.setText(context.getString(R.string.shai_dan));

		} else if (type == 2) {
			report.setText(context.getString(R.string.coupy));
			del.setText(context.getString(R.string.address_delete));

		} else if (type == 3) {
			del.setText(context.getString(R.string.address_delete));
			report.setVisibility(View.GONE);
			reportLine.setVisibility(View.GONE);
		} else if (type == 4) {
			report.setText(context.getString(R.string.product_report));
			del.setText(context.getString(R.string.friends_defriends));
			
		} else if (type == 5) {
			del.setVisibility(View.GONE);
			reportLine.setVisibility(View.GONE);

		} 

		// 设置窗口的View
		this.setContentView(mMenuView);

		// 设置窗口的大小
		this.setWidth(LayoutParams.MATCH_PARENT);

		this.setHeight(LayoutParams.MATCH_PARENT);

		// 设置窗口能否获得焦点
		this.setFocusable(true);

		// 设置窗口之外的区域能否接收触摸事件
		this.setOutsideTouchable(true);

		// 0xb0 alpha over black dims the screen behind the menu.
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);

		// 设置窗口内部触摸事件的监听
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// A finger-up outside the inner panel ll dismisses. Comparing its bounds to touch
				// coordinates assumes ll sits directly in the root, and the listener consumes
				// every touch.
				int top = mMenuView.findViewById(R.id.ll).getTop();
				int bottom = mMenuView.findViewById(R.id.ll).getBottom();
				int left = mMenuView.findViewById(R.id.ll).getLeft();
				int right = mMenuView.findViewById(R.id.ll).getRight();

				int y = (int) event.getY();
				int x = (int) event.getX();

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
		report = (TextView) mMenuView.findViewById(R.id.report);
		del = (TextView) mMenuView.findViewById(R.id.del);
		reportLine = mMenuView.findViewById(R.id.report_line);

	}

	/**
	 * The first listener drives the report row and the second the delete row. Listeners on hidden
	 * rows never fire.
	 */
	public void addPopupMenu(OnClickListener listenero, OnClickListener listener) {
		report.setOnClickListener(listenero);
		del.setOnClickListener(listener);
	}

}
