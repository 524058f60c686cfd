/*
 * Pairs two GoodsActiveVO entries in one item, in the fields suffixed o and t. Each has its own
 * getter and setter, and either may stay null until set.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class GoodsActiveItemVO extends BaseVO {

	private GoodsActiveVO goodsItemVOo;
	private GoodsActiveVO goodsItemVOt;
	
	public GoodsActiveVO getGoodsItemVOo() {
		return goodsItemVOo;
	}

	public void setGoodsItemVOo(GoodsActiveVO goodsItemVOo) {
		this.goodsItemVOo = goodsItemVOo;
	}

	public GoodsActiveVO getGoodsItemVOt() {
		return goodsItemVOt;
	}

	public void setGoodsItemVOt(GoodsActiveVO goodsItemVOt) {
		this.goodsItemVOt = goodsItemVOt;
	}

	
}
