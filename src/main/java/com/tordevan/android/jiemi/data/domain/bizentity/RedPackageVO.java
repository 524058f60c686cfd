/*
 * Describes one red package: its amount, a used marker, its validity period both as strings and as
 * long timestamps, a minimum amount, the owning shop user and a scope name. isSelected starts
 * false and is the only field with a setter; every other field is read-only. toString prints just
 * the id, the amount and the selection.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class RedPackageVO extends BaseVO
{
	private static final long serialVersionUID = 4108861981043339125L;
	
	private String id;
	private BigDecimal redAmount;
	private String used;
	private String useStart;
	private String useEnd;
	private boolean isSelected = false;

	private String shopUserId;
	private String shopUserImg;
	private String scopeName;
	private long now;
	private long useStartAt;
	private long useEndAt;
	private BigDecimal minAmount;
	/**
	 * A boxed Integer, so it stays null when absent instead of defaulting to 0; unboxing it
	 * without a check throws on null.
	 */
	private Integer promotionType;

	public String getShopUserId() {
		return shopUserId;
	}

	public String getShopUserImg() {
		return shopUserImg;
	}

	public String getScopeName() {
		return scopeName;
	}

	public long getNow() {
		return now;
	}

	public long getUseStartAt() {
		return useStartAt;
	}

	public long getUseEndAt() {
		return useEndAt;
	}

	public BigDecimal getMinAmount() {
		return minAmount;
	}

	public Integer getPromotionType() {
		return promotionType;
	}

	public boolean isSelected()
	{
		return isSelected;
	}
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}
	
	public String getId()
	{
		return id;
	}
	
	public BigDecimal getRedAmount()
	{
		return redAmount;
	}
	public String getUsed()
	{
		return used;
	}
	
	public String getUseStart()
	{
		return useStart;
	}
	
	public String getUseEnd()
	{
		return useEnd;
	}
	/**
	 * Produces text such as "id:7 redAmount:5 isSelected:false"; a null id or amount prints as
	 * null.
	 */
	@Override
	public String toString()
	{
		return "id:"+this.id+" redAmount:"+this.redAmount+" isSelected:"+isSelected;
	}
}
