/*
 * Payment methods; ALIPAY is the only constant and carries no code.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EPayType {
	/** 支付宝 */
	ALIPAY
}
