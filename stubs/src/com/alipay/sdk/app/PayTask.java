/*
 * Stand-in for the wallet pay SDK's PayTask (com.alipay.sdk.app). The wallet app and its payment
 * service are not part of this build: no payment ever goes through here. pay() answers, in the
 * result format the app's pay/alipay/common/Result parses, that the order was not paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	private static final String TAG = "PayTask(stand-in)";

	/** Status the wallet gives for a payment that did not go through. */
	static final String STATUS_NOT_PAID = "4000";

	private final Activity mActivity;

	public PayTask(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Answers unpaid for every order.
	 */
	public String pay(String orderInfo) {
		Log.i(TAG, "pay requested by " + mActivity + ", order: " + orderInfo + " -> not paid");
		return "resultStatus={" + STATUS_NOT_PAID + "};memo={钱包支付不可用，订单未支付};result={}";
	}
}
