/*
 * Uses the same two-slot layout as AuthBuyerGoodsItemVO, but each slot holds a GoodsItemVO instead
 * of a GoodsNewVO.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * 一行两个商品的条目
 * 
 */
public class AuthBuyerGoodsItemVOOld extends BaseVO {

	private static final long serialVersionUID = 3355926765021105032L;
	private GoodsItemVO goodsItemVOo;
	private GoodsItemVO goodsItemVOt;

	public GoodsItemVO getGoodsItemVOo() {
		return goodsItemVOo;
	}

	/**
	 * The setters fill one slot at a time and accept null. A slot that is never set stays null, so
	 * readers must check both.
	 */
	public void setGoodsItemVOo(GoodsItemVO goodsItemVOo) {
		this.goodsItemVOo = goodsItemVOo;
	}

	public GoodsItemVO getGoodsItemVOt() {
		return goodsItemVOt;
	}

	public void setGoodsItemVOt(GoodsItemVO goodsItemVOt) {
		this.goodsItemVOt = goodsItemVOt;
	}

}
