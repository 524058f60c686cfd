package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.widget.ListView;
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
public class FullCutListPopuWindow extends BottomPanelPopupWindow {

	public FullCutListPopuWindow(Activity context, List<ActiveRecordVo> activeRecordVos, int type) {
		super(context, R.layout.full_cut_list_pop);
		setAnimationStyle(R.style.dis_pop);
		((TextView) mMenuView.findViewById(R.id.title)).setText(
				type == 1 ? R.string.full_cut_mail : R.string.store_full_reduction);
		((ListView) mMenuView.findViewById(R.id.pop_list)).setAdapter(
				new FullCutListPopAdapter(context, activeRecordVos));
	}
}
