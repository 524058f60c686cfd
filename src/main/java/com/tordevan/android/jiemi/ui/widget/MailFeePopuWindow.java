/*
 * Shows three postage amounts from an order value object, each formatted through the logistics_fee
 * string: the total, the reduction and the amount to pay. findView looks up the views before the
 * constructor sets text and listeners on them. The popup spans the display width over a dark
 * translucent background and is focusable. It closes from the close view or from a touch released
 * above the content block.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderFreeMailVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

//物流运费的PopupWindow
public class MailFeePopuWindow extends PopupWindow {
	private View mMenuView;
	/**
	 * Left null until findView fills them; every use below depends on that call.
	 */
	private TextView close, feeMailTv, lossFeeMailTv, payFeeMailTv;

	@SuppressLint("InlinedApi")
	public MailFeePopuWindow(Activity context, OrderFreeMailVO activeRecordVo) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.mail_fee_pop, null);
		// Must come before the listener and setText calls below, which use the fields it sets.
		findView();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.dis_pop);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 点击内容区域上方时关闭弹出窗体
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y is relative to the root view and is compared with the top of the
				// show_ll block, so releasing above the block dismisses the popup. Returning true
				// consumes every touch on the root.
				int height = mMenuView.findViewById(R.id.show_ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		// A null amount shows as 0; otherwise JMiUtil.formatMoney formats it. The next two amounts
		// follow the same rule.
		feeMailTv.setText(context.getResources().getString(R.string.logistics_fee, activeRecordVo.getPostageTotal() == null ? 0 :JMiUtil.formatMoney(activeRecordVo.getPostageTotal())));

		lossFeeMailTv.setText(context.getResources().getString(R.string.logistics_fee, activeRecordVo.getReducesPostage() == null ? 0 :JMiUtil.formatMoney(activeRecordVo.getReducesPostage())));

		payFeeMailTv.setText(context.getResources().getString(R.string.logistics_fee, 		activeRecordVo
				.getPostage() == null ? 0 :			JMiUtil.formatMoney(activeRecordVo
				.getPostage())));
	}

	public void findView() {
		close = (TextView) mMenuView.findViewById(R.id.close);
		feeMailTv = (TextView) mMenuView.findViewById(R.id.mail_fee_money);

	    lossFeeMailTv = (TextView) mMenuView.findViewById(R.id.action_loss_mail_fee_money);
	    
		payFeeMailTv = (TextView) mMenuView
				.findViewById(R.id.pay_mail_fee_money);

	
	}

	/**
	 * Finds the Button with this id in the popup layout, attaches the listener and makes it
	 * visible; the id must name a Button there.
	 */
	public void addPopupMenu(int id, View.OnClickListener listener) {
		Button ll_select = null;
		View pview = null;
		if (pview == null) {
			ll_select = (Button) this.mMenuView.findViewById(id);
			ll_select.setOnClickListener(listener);

		}
		ll_select.setVisibility(View.VISIBLE);
	}

}
