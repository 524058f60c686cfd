/*
 * Builds the Alipay SDK order string from parts supplied by the server and runs the payment.
 * aliPay appends the URL-encoded signature and an optional sign_type to the order parameters. It
 * then calls PayTask.pay and hands the returned string to the callback unchanged.
 */
package com.tordevan.android.jiemi.pay.alipay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PayType;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.net.URLEncoder;

public class AlipayImpl extends BaseAlipayImpl {

	public AlipayImpl(Activity c) {
		super(c);
	}

	@Override
	public void aliPay(OrderVO value, IPayCB ipc) {
		String createOrderParams = value.getSign();
		String sign = value.getSigned();
		Log.d(TAG, "-------> server createOrderParams=" + createOrderParams);
		Log.d(TAG, "-------> server signed=" + sign);

		// The signature is URL-encoded before it is quoted. For example, a trailing "==" becomes
		// "%3D%3D".
		sign = URLEncoder.encode(sign);
		String signParams = "&sign=\"" + sign + "\"";

		/** sign_type 是可选的 */
		if (value.getPayType() != null) {
			PayType pt = value.getPayType();
			// sign_type is appended only when the PayType gives a non-blank value; otherwise the
			// string ends with the sign field.
			if (!StringUtil.isBlank(pt.getSignType())) {// 设置服务端给出的签名方式
				signParams += "&sign_type=\"" + pt.getSignType() + "\"";
			}
		}

		Log.d(TAG, "-------> sign=" + sign);

		String allParams = createOrderParams + signParams;
		Log.d(TAG, "-------> all parameters=" + allParams);
		PayTask alipay = new PayTask(ctx);
		String resultCode = alipay.pay(allParams);
		// The callback runs on whatever thread called aliPay, which is a worker thread when the
		// call comes from AlipayUtils.
		ipc.callback(resultCode);
	}

	@Override
	public String createPayInfo(OrderVO value) {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}
}
