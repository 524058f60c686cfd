package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.ui.adapter.ReceiveStoreCouponsPopAdapter;

import java.util.List;

/**
 * A shop's coupons from the bottom of the screen, each with its button to take it
 * (ReceiveStoreCouponsPopAdapter). The close button or a tap above the panel closes it.
 */
public class GetStoresPopuWindow extends PopupWindow {

	private final View mMenuView;

	public GetStoresPopuWindow(Activity context, List<RedPackageVO> redPackageVOs) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.get_stores_pop, null);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < mMenuView.findViewById(R.id.linear).getTop()) {
					dismiss();
				}
				return true;
			}
		});
		mMenuView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((ListView) mMenuView.findViewById(R.id.pop_list)).setAdapter(
				new ReceiveStoreCouponsPopAdapter(context, redPackageVOs));
	}
}
