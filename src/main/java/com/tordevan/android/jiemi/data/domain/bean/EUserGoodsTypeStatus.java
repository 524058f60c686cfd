/*
 * Kinds of user goods with codes 0 to 3. valueOf(int) maps 1 to 3 to their constants, and every
 * other code, including 0, gives GOODS_STATUS_UNKNOWN, so out-of-range values are absorbed rather
 * than rejected.
 */
package com.tordevan.android.jiemi.data.domain.bean;

/**
 * @Description: 商品物品类型
 */
public enum EUserGoodsTypeStatus {
	/** 未知 */
	GOODS_STATUS_UNKNOWN(0),
	/** 普通商品*/
	GOODS_STATUS_GOODS(1),
	/** 截拍品 */
	GOODS_STATUS_JIEPAI(2),
	/** 藏品 */
	GOODS_STATUS_COLLECTION(3);
	
	private int mValue;
	
	private EUserGoodsTypeStatus (int v) {
		this.mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static EUserGoodsTypeStatus valueOf(int value) {
		EUserGoodsTypeStatus status = GOODS_STATUS_UNKNOWN;
		switch (value) {
		case 1:
			status = GOODS_STATUS_GOODS;
			break;
		case 2:
			status = GOODS_STATUS_JIEPAI;
			break;
		case 3:
			status = GOODS_STATUS_COLLECTION;
			break;
		default:
			status = GOODS_STATUS_UNKNOWN;
			break;
		}
		return status;
	}
}
