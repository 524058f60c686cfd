package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopFullReducesAmount;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * A shop's full-cut promotion, from the bottom of the screen: its name, its dates and one line
 * per tier ("满100减10"). The close button or a tap above the panel closes it.
 */
public class FullCutPopuWindow extends BottomPanelPopupWindow {

	public FullCutPopuWindow(Activity context, ActiveRecordVo activeRecordVo) {
		super(context, R.layout.full_cut_pop);
		setAnimationStyle(R.style.dis_pop);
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
