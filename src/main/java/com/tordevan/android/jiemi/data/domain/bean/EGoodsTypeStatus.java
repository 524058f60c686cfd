/*
 * Goods type codes. GOODS_TYPE_UNKNOWN carries 100, and the other constants carry 0 to 9, covering
 * single types and combinations.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EGoodsTypeStatus {
	/** 未知 */
	GOODS_TYPE_UNKNOWN(100),
	/** 普通商品 */
	GOODS_TYPE_NORMAL(0),
	/** 特价商品 */
	GOODS_TYPE_FLASH(1),
	/** 99包邮 */
	GOODS_TYPE_SECTION99(2),
	
	/**特价和包邮组合*/
	GOODS_TYPE_FLASH_SECTION99(3),
	
	/**特价和预热组合*/
	GOODS_TYPE_FLASH_PREHEAT(4),
	
	/**包邮和预热组合*/
	GOODS_TYPE_SECTION99_PREHEAT(5),
	
	GOODS_TYPE_F_O(6),
	GOODS_TYPE_F_O_W(7),
	GOODS_TYPE_F_W(8),
	GOODS_TYPE_O_W(9);
	
	private int mValue;
	
	private EGoodsTypeStatus (int v) {
		this.mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	/**
	 * The switch has no case for 100, so decoding UNKNOWN's own value gives GOODS_TYPE_NORMAL, as
	 * does any other code outside 0 to 9. A getValue-then-valueOf round trip therefore returns the
	 * same constant only for codes 0 to 9.
	 */
	public static EGoodsTypeStatus valueOf(int value) {
		EGoodsTypeStatus status = GOODS_TYPE_NORMAL;
		switch (value) {
		case 0:
			status = GOODS_TYPE_NORMAL;
			break;
		case 1:
			status = GOODS_TYPE_FLASH;
			break;
		case 2:
			status = GOODS_TYPE_SECTION99;
			break;
		case 3:
			status = GOODS_TYPE_FLASH_SECTION99;
			break;
		case 4:
			status = GOODS_TYPE_FLASH_PREHEAT;
			break;
		case 5:
			status = GOODS_TYPE_SECTION99_PREHEAT;
			break;
		case 6:
			status = GOODS_TYPE_F_O;
			break;
		case 7:
			status = GOODS_TYPE_F_O_W;
			break;
		case 8:
			status = GOODS_TYPE_F_W;
			break;
		case 9:
			status = GOODS_TYPE_O_W;
			break;
		default:
			status = GOODS_TYPE_NORMAL;
			break;
		}
		return status;
	}
}
