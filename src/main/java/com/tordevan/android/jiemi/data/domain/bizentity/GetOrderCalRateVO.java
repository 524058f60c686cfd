/*
 * Per-seller result with a BigDecimal rate, an int selectValue, a freight flag, one
 * ShopFullReducesAmount, a list of OrderConfirmPopVO red packages and one OrderFreeMailVO.
 * selectValue and shopPinkageOrderVO are the only fields with setters, so a caller can change the
 * chosen value or swap that object in place while the rest stays as filled.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class GetOrderCalRateVO extends BaseVO {

	private String sellerId;
	private BigDecimal rate;
	private int selectValue;
	private boolean freightAtDestinationFlag;
	private ShopFullReducesAmount shopFullReducesOrderVO;
	private List<OrderConfirmPopVO> shopRedPackages;
	private OrderFreeMailVO shopPinkageOrderVO;

	public String getSellerId() {
		return sellerId;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public int getSelectValue() {
		return selectValue;
	}

	public void setSelectValue(int selectValue) {
		this.selectValue = selectValue;
	}

	public boolean isFreightAtDestinationFlag() {
		return freightAtDestinationFlag;
	}

	public ShopFullReducesAmount getShopFullReducesOrderVO() {
		return shopFullReducesOrderVO;
	}

	public List<OrderConfirmPopVO> getShopRedPackages() {
		return shopRedPackages;
	}

	public OrderFreeMailVO getShopPinkageOrderVO() {
		return shopPinkageOrderVO;
	}

	public void setShopPinkageOrderVO(OrderFreeMailVO shopPinkageOrderVO) {
		this.shopPinkageOrderVO = shopPinkageOrderVO;
	}
}
