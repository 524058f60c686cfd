/*
 * Holds a BigDecimal totalMoney beside a list of DrawMoneyDetailVO entries; nothing here checks
 * that it equals the sum of their applyMoney values.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class DrawMoneyDetailAllVO extends BaseVO {

	private BigDecimal totalMoney;
	private List<DrawMoneyDetailVO> details;

	public BigDecimal getTotalMoney() {
		return totalMoney;
	}

	public List<DrawMoneyDetailVO> getDetails() {
		return details;
	}
}
