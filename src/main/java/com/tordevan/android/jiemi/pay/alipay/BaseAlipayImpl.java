/*
 * Base for Alipay payers that only accepts OrderVO data. pay hands an OrderVO to the subclass's
 * aliPay; for any other type it prints the type name and never calls the callback.
 */
package com.tordevan.android.jiemi.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.pay.IPayCB;

import java.io.Serializable;

public abstract class BaseAlipayImpl extends Handler implements IAliPay {
	protected Activity ctx;
	/**
	 * Holds the base class's name even in subclasses such as AlipayImpl.
	 */
	protected final String TAG = BaseAlipayImpl.class.getSimpleName();

	public BaseAlipayImpl(Activity ctx) {
		this.ctx = ctx;
	}

	@Override
	public final void pay(Serializable value, IPayCB ipc) {
		if (value instanceof OrderVO) {
			aliPay((OrderVO) value, ipc);
		} else {
			System.out.println(" 暂不支持请求的类型:" + value.getClass().getSimpleName());
		}
	}

	public abstract void aliPay(OrderVO value, IPayCB ipc);
}
