package com.tordevan.android.jiemi.pay.alipay;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.pay.IPay;

/**
 * An IPay for Alipay that can also build a pay-info string from an order.
 */
public interface IAliPay extends IPay {
	String createPayInfo(OrderVO value);
}
