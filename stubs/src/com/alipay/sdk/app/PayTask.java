/*
 * Stand-in for the wallet pay SDK's PayTask (com.alipay.sdk.app). The wallet app and its payment
 * service are not part of this build: no payment ever goes through here. pay() answers, in the
 * result format the app's pay/alipay/common/Result parses, that the order was not paid. Only a
 * test's own call (answerNextForTest) makes the next answer another status, such as "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	private static final String TAG = "PayTask(stand-in)";

	/** Status the wallet gives for a payment that did not go through. */
	static final String STATUS_NOT_PAID = "4000";

	private final Activity mActivity;

	private static String sNextStatus;

	public PayTask(Activity activity) {
		mActivity = activity;
	}

	/** For a test's own call only: the status of the next answer, once. */
	public static synchronized void answerNextForTest(String resultStatus) {
		sNextStatus = resultStatus;
	}

	/**
	 * Answers unpaid for every order, unless a test set the next answer.
	 */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			if (sNextStatus != null) {
				String status = sNextStatus;
				sNextStatus = null;
				Log.i(TAG, "pay requested by " + mActivity + ", order: " + orderInfo + " -> " + status + " (set by a test)");
				return "resultStatus={" + status + "};memo={支付结果};result={" + orderInfo + "}";
			}
		}
		Log.i(TAG, "pay requested by " + mActivity + ", order: " + orderInfo + " -> not paid");
		return "resultStatus={" + STATUS_NOT_PAID + "};memo={钱包支付不可用，订单未支付};result={}";
	}
}
