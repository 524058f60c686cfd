/*
 * Bottom-anchored popup listing OrderConfirmPopVO entries through OrderConfimPopAdapter, over a
 * dark translucent backdrop. A tap on a row reports the chosen entry through the data callback set
 * by setdata, then closes the window. A close button, or a tap above the list panel, also
 * dismisses it.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderConfirmPopVO;
import com.tordevan.android.jiemi.ui.adapter.OrderConfimPopAdapter;

import java.util.List;

public class ReceiveStoresPopuWindow extends PopupWindow {

	private ListView popList;

	private TextView close;

	private View mMenuView;

	private OrderConfimPopAdapter adapter;

	/**
	 * Optional selection callback. If it was never set, a row tap only refreshes and dismisses.
	 */
	private data data;

	public void setdata(data data) {
		this.data = data;
	}

	public interface data {
		public void da(OrderConfirmPopVO value);
	}

	public ReceiveStoresPopuWindow(Activity context, OnClickListener itemsOnClick,
			List<OrderConfirmPopVO> mDataList, String id) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.discount_stores_pop, null);

		findView();

		adapter = new OrderConfimPopAdapter(context, mDataList, id);

		popList.setAdapter(adapter);

		// The width is the display's full pixel width, read from the activity's window manager.
		@SuppressWarnings("deprecation")
		int w = context.getWindowManager().getDefaultDisplay().getWidth();

		// 设置窗口的View
		this.setContentView(mMenuView);

		// 设置窗口的大小
		this.setWidth(w);
		this.setHeight(LayoutParams.MATCH_PARENT);

		// 设置窗口能否获得焦点
		this.setFocusable(true);
		this.setAnimationStyle(R.style.dis_pop);

		ColorDrawable dw = new ColorDrawable(0xb0000000);

		this.setBackgroundDrawable(dw);

		// 设置窗口内部触摸事件的监听
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Only the top edge of the panel matters. For example, with the panel top at 600
				// px a tap at y = 400 dismisses and one at y = 700 does not.
				int height = mMenuView.findViewById(R.id.linear).getTop();

				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		popList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row is read from the adapter before dismiss, and the callback runs only if
				// setdata supplied one.
				if (ReceiveStoresPopuWindow.this.data != null) {
					final OrderConfirmPopVO vo = adapter.getItem(position);
					ReceiveStoresPopuWindow.this.data.da(vo);
				}

				adapter.notifyDataSetChanged();
				dismiss();

			}
		});

	}

	public void findView() {
		popList = (ListView) mMenuView.findViewById(R.id.pop_list);
		close = (TextView) mMenuView.findViewById(R.id.close);

	}

	@SuppressWarnings("unused")
	public void addPopupMenu(int btnId, OnClickListener listener) {
		Button ll_select = null;

		if (0 == 0) {

			ll_select = (Button) mMenuView.findViewById(btnId);

			ll_select.setOnClickListener(listener);

		}
		ll_select.setVisibility(View.VISIBLE);
	}

}
