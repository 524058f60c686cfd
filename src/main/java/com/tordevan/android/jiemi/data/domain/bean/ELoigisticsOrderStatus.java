/*
 * Status of a consolidation-warehouse order. Each constant carries a code from 0 to 8 equal to its
 * declaration position, and ALL is one of those codes (6) rather than a separate marker.
 */
package com.tordevan.android.jiemi.data.domain.bean;

/**
 * @Description: 集运仓状态
 */
public enum ELoigisticsOrderStatus {
	/** 等待打包 */
	WAITING_FOR_WEIGH(0),
	/** 等待发货 */
	WAITING_FOR_DELIVERY(1),
	/** 等待支付 */
	WAITING_FOR_PAY(2),
	/** 关税处理 */
	DUTY(3),
	/** 已发货 */
	SHIPPED(4),
	/** 交易完成 */
	SUCCESS(5),
	/** 全部 */
	ALL(6),
	/** 等待上传身份证等信息 */
	WAITING_FOR_IDINFO(7),
	CANCLE(8);
	
	private int value = 0;
	
	private ELoigisticsOrderStatus(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}

	/**
	 * Decodes codes 0 to 8 one by one. Any other code, for example 9 or -1, returns
	 * WAITING_FOR_WEIGH, the same constant as code 0.
	 */
	public static ELoigisticsOrderStatus valueOf(int value) {
		switch (value) {
		case 0:
			return ELoigisticsOrderStatus.WAITING_FOR_WEIGH;
		case 1:
			return ELoigisticsOrderStatus.WAITING_FOR_DELIVERY;
		case 2:
			return ELoigisticsOrderStatus.WAITING_FOR_PAY;
		case 3:
			return ELoigisticsOrderStatus.DUTY;
		case 4:
			return ELoigisticsOrderStatus.SHIPPED;
		case 5:
			return ELoigisticsOrderStatus.SUCCESS;
		case 6:
			return ELoigisticsOrderStatus.ALL;
		case 7:
			return ELoigisticsOrderStatus.WAITING_FOR_IDINFO;
		case 8:
			return ELoigisticsOrderStatus.CANCLE;
		default:
			return ELoigisticsOrderStatus.WAITING_FOR_WEIGH;
		}
	}
	
}
