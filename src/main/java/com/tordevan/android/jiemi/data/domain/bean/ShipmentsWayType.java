/*
 * Maps the shipping-method codes 1, 2 and 3 to enum constants and back through getValue and
 * valueOf(int).
 */
package com.tordevan.android.jiemi.data.domain.bean;

/**
 * 商品发货方式，1：海外直邮；2：上门自提； 3：家乡快递
 * 
 */
public enum ShipmentsWayType {
	UNKNOW_TYPE(0), // 未知类型
	OVERSEAS_TYPE(1), // 海外直邮
	HUMAN_TAKE_TYPE(2), // 上门自提
	HOME_EXPRESS_TYPE(3);// 家乡快递

	private int mValue;

	ShipmentsWayType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}

	public static ShipmentsWayType valueOf(int value) {
		ShipmentsWayType wayType = null;
		switch (value) {
		case 1:
			wayType = OVERSEAS_TYPE;
			break;

		case 2:
			wayType = HUMAN_TAKE_TYPE;
			break;

		case 3:
			wayType = HOME_EXPRESS_TYPE;
			break;

		case 0:
		// Code 0 and any other value, such as -1 or 7, fall through to UNKNOW_TYPE, so
		// valueOf(int) never returns null.
		default:
			wayType = UNKNOW_TYPE;
			break;
		}
		return wayType;
	}
}
