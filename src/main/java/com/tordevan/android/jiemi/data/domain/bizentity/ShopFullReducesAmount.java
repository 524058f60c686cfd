/*
 * Pairs a threshold amount with the amount it reduces, both as BigDecimal, plus ids for the tier
 * and its threshold. All values are read-only through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

/**
* @ClassName: ShopFullReducesAmount
* @Description: 满减金额子信息
*/
public class ShopFullReducesAmount extends BaseVO {
	private String id;
	private String fullAmountId;// 满多少金额ID
	private BigDecimal fullAmount;// 满多少金额
	private BigDecimal reducesAmount;// 减多少金额
	
	public String getFullAmountId() {
		return fullAmountId;
	}
	public String getId() {
		return id;
	}
	public BigDecimal getFullAmount() {
		return fullAmount;
	}
	public BigDecimal getReducesAmount() {
		return reducesAmount;
	}
}
