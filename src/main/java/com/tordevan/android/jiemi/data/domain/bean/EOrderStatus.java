/*
 * Order lifecycle states with codes 0 to 6 in declaration order, with ALL holding code 5.
 * valueOf(int) decodes each of these codes and returns SUBMITTED for any other value, for example
 * 7 or -1.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EOrderStatus {
	/** 提交订单 */
	SUBMITTED(0),

	/** 取消订单 */
	CANCELLED(1),
	
	/** 已付款 */
	PAID(2),
	
	/** 已发货 */
	SHIPPED(3),
	
	/** 订单成功 */
	SUCCESS(4),
	
	/** 全部 */
	ALL(5),
	
	/**退款中*/
	REFUND_IN_PROGRESS(6);
	
	private int value = 0;
	
	private EOrderStatus(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}

	public static EOrderStatus valueOf(int value) {
		switch (value) {
		case 0:
			return SUBMITTED;
		case 1:
			return CANCELLED;
		case 2:
			return PAID;
		case 3:
			return SHIPPED;
		case 4:
			return SUCCESS;
		case 5:
			return ALL;
		case 6:
			return REFUND_IN_PROGRESS;
		default:
			return SUBMITTED;
		}
	}
	
	
}
