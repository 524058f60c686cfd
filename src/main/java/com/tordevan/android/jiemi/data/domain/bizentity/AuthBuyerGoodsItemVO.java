/*
 * Pairs two GoodsNewVO items in the slots goodsItemVOo and goodsItemVOt, with a getter and setter
 * for each slot.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class AuthBuyerGoodsItemVO extends BaseVO {

	/**
	 * This serialVersionUID has the same value as the one in AuthBuyerGoodsItemVOOld.
	 */
	private static final long serialVersionUID = 3355926765021105032L;
	private GoodsNewVO goodsItemVOo;
	private GoodsNewVO goodsItemVOt;

	public GoodsNewVO getGoodsItemVOo() {
		return goodsItemVOo;
	}

	public void setGoodsItemVOo(GoodsNewVO goodsItemVOo) {
		this.goodsItemVOo = goodsItemVOo;
	}

	public GoodsNewVO getGoodsItemVOt() {
		return goodsItemVOt;
	}

	public void setGoodsItemVOt(GoodsNewVO goodsItemVOt) {
		this.goodsItemVOt = goodsItemVOt;
	}

}
