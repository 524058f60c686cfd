/*
 * Extends ProductDetailVO with flash-sale data: a sale price and ids, a start and end time, stock
 * and sold counts, a favour count and a state code. It declares its own description field and
 * overrides getDescription to return it. The parent's name-mapped description and its empty-string
 * fallback are therefore bypassed for callers of this type.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class QBProductVO extends ProductDetailVO
{
	private BigDecimal flashSalesPrice;
	private String flashSalesId;
	private String qbId;
	private String imgUrl;
	private long favourPeopleCount;
	private String flashProductId;
	private int state;
	private int havedFlash;
	private int productCount;
	private int selledFlashProductCount;
	private String description;
	private String descriptionOld;

	private long startDate;
	private long endDate;

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getFlashProductId() {
		return flashProductId;
	}

	public int getHavedFlash()
	{
		return havedFlash;
	}
	
	public long getFavourPeopleCount() {
		return favourPeopleCount;
	}
	
	/**
	 * Returns selledFlashProductCount, the same value as getSelledFlashProductCount, not
	 * productCount.
	 */
	public int getFlashProductCount()
	{
		return selledFlashProductCount;
	}
	
	public String getImgUrl()
	{
		return imgUrl;
	}
	
	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}
	
	public BigDecimal getFlashSalesPrice()
	{
		return flashSalesPrice;
	}
	
	public void setFlashSalesPrice(BigDecimal flashSalesPrice)
	{
		this.flashSalesPrice = flashSalesPrice;
	}

	public String getFlashSalesId() {
		return flashSalesId;
	}
	
	public String getQbId() {
		return qbId;
	}
	
	public int getState()
	{
		return state;
	}
	
	public int getProductCount()
	{
		return productCount;
	}
	
	public void setProductCount(int productCount)
	{
		this.productCount = productCount;
	}

	/**
	 * Returns this class's own description as stored, which may be null. The parent's private
	 * description field is not consulted.
	 */
	@Override
	public String getDescription() {
		return description;
	}

	public int getSelledFlashProductCount() {
		return selledFlashProductCount;
	}

	public String getDescriptionOld() {
		return descriptionOld;
	}
}
