/*
 * A bottom-styled dialog listing historical price entries through HistoryPriceAdapter. Only the
 * two-argument constructor sets a layout; the other two leave the dialog empty. Any touch that
 * reaches the dialog itself dismisses it.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.HistoryPriceVO;
import com.tordevan.android.jiemi.ui.adapter.HistoryPriceAdapter;

import java.util.List;

public class HostoryPriceDialog extends Dialog {

	private ListView mListView;
	private List<HistoryPriceVO> mDataList;
	private Context mContext;

	public HostoryPriceDialog(Context context) {
		super(context);
	}

	public HostoryPriceDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public HostoryPriceDialog(Context context, List<HistoryPriceVO> dataList) {
		super(context,R.style.MyDialogStyleBottom);
		this.mDataList = dataList;
		this.mContext = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setContentView(R.layout.dailog_history_price_layout);
		// Also lets a tap outside the window close it.
		setCanceledOnTouchOutside(true);
		mListView = (ListView) findViewById(R.id.pro_detail_history_price_listview);
		mListView.setAdapter(new HistoryPriceAdapter(mContext, mDataList));
	}

	/**
	 * 点击任何position区域都会消失
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dialog.onTouchEvent receives touches no child view handled; returning true consumes them
		// after dismissing.
		dismiss();
		return true;
	}

}
