package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopFullReducesAmount;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * A shop's full-cut promotion, from the bottom of the screen: its name, its dates and one line
 * per tier ("满100减10"). The close button or a tap above the panel closes it.
 */
public class FullCutPopuWindow extends PopupWindow {

	private final View mMenuView;

	public FullCutPopuWindow(Activity context, ActiveRecordVo activeRecordVo) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.full_cut_pop, null);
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
		if (activeRecordVo == null) {
			return;
		}
		((TextView) mMenuView.findViewById(R.id.full_cut_name)).setText(activeRecordVo.getName());
		((TextView) mMenuView.findViewById(R.id.full_cut_time)).setText(context.getString(
				R.string.activity_time, activeRecordVo.getStartStr(), activeRecordVo.getEndStr()));
		StringBuilder rules = new StringBuilder();
		if (activeRecordVo.getShopFullReducesAmounts() != null) {
			for (ShopFullReducesAmount amount : activeRecordVo.getShopFullReducesAmounts()) {
				if (rules.length() > 0) {
					rules.append("\n");
				}
				rules.append(context.getString(R.string.order_store_coupon,
						JMiUtil.formatMoney(amount.getFullAmount()), JMiUtil.formatMoney(amount.getReducesAmount())));
			}
		}
		((TextView) mMenuView.findViewById(R.id.full_cut_rules)).setText(rules.toString());
	}
}
