package com.tordevan.android.jiemi.pay;

/**
 * In the Alipay flow this is called on the worker thread that processPay starts, not on the UI
 * thread.
 */
public interface IPayCB {
	/**
	 * 回调函数
	 * @param data 支付过程中的一些结果字符串信息
	 */
	void callback(String data);
}
