package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.ui.adapter.ReceiveStoreCouponsPopAdapter;

import java.util.List;

/**
 * A shop's coupons from the bottom of the screen, each with its button to take it
 * (ReceiveStoreCouponsPopAdapter). The close button or a tap above the panel closes it.
 */
public class GetStoresPopuWindow extends BottomPanelPopupWindow {

	public GetStoresPopuWindow(Activity context, List<RedPackageVO> redPackageVOs) {
		super(context, R.layout.get_stores_pop);
		((ListView) mMenuView.findViewById(R.id.pop_list)).setAdapter(
				new ReceiveStoreCouponsPopAdapter(context, redPackageVOs));
	}
}
