/*
 * Describes one recommendation on a seek-purchase request: a type code, a product id, URL and
 * image, a description, a waiter prompt, created and updated timestamps, a satisfied code and the
 * replies. Only replyList has a setter. It stores the given list itself, so later changes to that
 * list show through getReplyList.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class SeekPurchaseRecommendVO extends BaseVO
{
	private String id;
	private int type;
	private String productId;
	private String description;
	private String imgUrl;
	private String waiterPrompt;
	private long createdAt;
	private long updatedAt;
	/**
	 * An int code returned as is; no mapping to a boolean is applied here.
	 */
	private int isSatisfied;
	private String productUrl;
	private List<SeekPurchaseReplyVO> replyList;
	
	public int getType()
	{
		return type;
	}

	public String getProductId()
	{
		return productId;
	}

	public String getDescription()
	{
		return description;
	}

	

	public String getImgUrl()
	{
		return imgUrl;
	}

	
	public String getWaiterPrompt()
	{
		return waiterPrompt;
	}
	
	public List<SeekPurchaseReplyVO> getReplyList()
	{
		return replyList;
	}
	
	public void setReplyList(List<SeekPurchaseReplyVO> seekPurchaseReplyVOs)
	{
		this.replyList = seekPurchaseReplyVOs;
	}

	public long getCreatedAt()
	{
		return createdAt;
	}

	public long getUpdatedAt()
	{
		return updatedAt;
	}

	public String getId()
	{
		return id;
	}

	public int getIsSatisfied()
	{
		return isSatisfied;
	}

	public String getProductUrl()
	{
		return productUrl;
	}
}
