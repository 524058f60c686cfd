package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.ui.adapter.FullCutListPopAdapter;

import java.util.List;

/**
 * A shop's promotions of one kind from the bottom of the screen (type 0 full-cut, type 1 free
 * shipping), one row each with name, dates and whether it has started. The close button or a tap
 * above the panel closes it.
 */
public class FullCutListPopuWindow extends PopupWindow {

	private final View mMenuView;

	public FullCutListPopuWindow(Activity context, List<ActiveRecordVo> activeRecordVos, int type) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.full_cut_list_pop, null);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.dis_pop);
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
		((TextView) mMenuView.findViewById(R.id.title)).setText(
				type == 1 ? R.string.full_cut_mail : R.string.store_full_reduction);
		((ListView) mMenuView.findViewById(R.id.pop_list)).setAdapter(
				new FullCutListPopAdapter(context, activeRecordVos));
	}
}
