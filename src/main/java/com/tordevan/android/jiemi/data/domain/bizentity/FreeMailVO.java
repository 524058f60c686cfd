/*
 * Carries one free-shipping rule: name, id, start and end as strings, an amount switch with its
 * threshold, and a count switch with its threshold, plus the product count. getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

/**
 * 包邮信息
 */
public class FreeMailVO extends BaseVO {
	
	private String name;// 包邮名字
	private String id; // 包邮 id
	private String startStr; // 活动开始
	private String endStr; // 活动结束
	/**
	 * Boxed Integer, like numberSwitch and fullNumber, so it is null when unset. Comparing it
	 * against an int unboxes it and throws on null.
	 */
	private Integer amountSwitch; // 是否金额包邮
	private BigDecimal fullAmount; // 包邮金额
	private Integer numberSwitch; // 数量包邮开关
	private Integer fullNumber; // 包邮件数
	private int productCount; // 商品数量

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getStartStr() {
		return startStr;
	}

	public String getEndStr() {
		return endStr;
	}

	public Integer getAmountSwitch() {
		return amountSwitch;
	}

	public BigDecimal getFullAmount() {
		return fullAmount;
	}

	public Integer getNumberSwitch() {
		return numberSwitch;
	}

	public Integer getFullNumber() {
		return fullNumber;
	}

	public int getProductCount() {
		return productCount;
	}
}
