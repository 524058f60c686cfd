/*
 * Tells the buyer side of orders from the seller side; the constants carry no numeric code.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EOrderType {
	/** 我的购买 */
	BUYER,
	/** 我的销售 */
	SELLER
}
