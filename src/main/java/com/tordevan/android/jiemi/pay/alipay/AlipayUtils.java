/*
 * Validates an order and starts an Alipay payment for it on a new thread. Both processPay
 * overloads run the same checks in the same order: trade number, subject, non-negative total fee,
 * sign, then pay type. At the first failure they show a toast and return. A blank description is
 * replaced by the subject, which changes the order that was passed in. Only when every check
 * passes does AlipayImpl run, on a thread of its own, so the callback never runs on the main
 * thread.
 */
package com.tordevan.android.jiemi.pay.alipay;

import android.support.v4.app.FragmentActivity;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PayType;
import com.tordevan.android.jiemi.pay.IPay;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class AlipayUtils {

	public static String wrapOrderInfo(OrderVO order) {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	public static String pay(String data) {

		return null;
	}

	/**
	 * Overload for a BaseActivity host; its logic matches the FragmentActivity overload.
	 */
	public static void processPay(final BaseActivity activity, final OrderVO data, final IPayCB callback) {

		PayType pt = data.getPayType();

		if (StringUtil.isBlank((data.getTradeNo()))) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_trade_sn));
			return;
		}
		if (StringUtil.isBlank((data.getSubject()))) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_subject));
			return;
		}
		// This default is set before the later checks, so it stays on the order even if a later
		// check rejects it.
		if (StringUtil.isBlank((data.getDescription()))) {
			data.setDescription(data.getSubject());
		}

		// Only negative fees are rejected; a fee of 0 passes.
		if (data.getTotalFee().doubleValue() < 0) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_prices_illage));
			return;
		}
		if (StringUtil.isBlank((data.getSign()))) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_sign));
			return;
		}

		// pt is read first but checked last, so a missing pay type is reported only after every
		// other field passes.
		if (pt == null) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_payinfo));
			return;
		}

		final IPay pay = new AlipayImpl(activity);
		// Each call starts a new thread. Any UI work in the callback must be posted to the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				pay.pay(data, callback);
			}
		}).start();
	}

	/**
	 * Same checks and thread start as the BaseActivity overload, for a FragmentActivity host.
	 */
	public static void processPay(final FragmentActivity activity, final OrderVO data, final IPayCB callback) {

		PayType pt = data.getPayType();

		if (StringUtil.isBlank((data.getTradeNo()))) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_trade_sn));
			return;
		}
		if (StringUtil.isBlank((data.getSubject()))) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_subject));
			return;
		}
		if (StringUtil.isBlank((data.getDescription()))) {
			data.setDescription(data.getSubject());
		}

		if (data.getTotalFee().doubleValue() < 0) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_prices_illage));
			return;
		}
		if (StringUtil.isBlank((data.getSign()))) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_sign));
			return;
		}

		if (pt == null) {
			JMiUtil.toast(activity, activity.getString(R.string.alipay_item_no_payinfo));
			return;
		}

		final IPay pay = new AlipayImpl(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				pay.pay(data, callback);
			}
		}).start();
	}

}
