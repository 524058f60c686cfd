/*
 * Carries a seller's updated discount settings: the seller id, a full-reduction flag with its
 * ActiveRecordVo, and a pinkage flag with its FreeMailVO. Each value is read through its own
 * getter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class UpdateDiscountMsgVO extends BaseVO {
	private static final long serialVersionUID = 1L;

	/***
	 * 商家ID
	 */
	private String sellerId;

	private int fullReducesFlag;

	/**
	 * 商品 满减VO
	 */
	private ActiveRecordVo shopFullReducesVO;

	private int pinkageFlag;

	private FreeMailVO shopPinkageVO;

	public int getFullReducesFlag() {
		return fullReducesFlag;
	}

	public int getPinkageFlag() {
		return pinkageFlag;
	}

	public String getSellerId() {
		return sellerId;
	}

	public ActiveRecordVo getShopFullReducesVO() {
		return shopFullReducesVO;
	}

	public FreeMailVO getShopPinkageVO() {
		return shopPinkageVO;
	}

}
