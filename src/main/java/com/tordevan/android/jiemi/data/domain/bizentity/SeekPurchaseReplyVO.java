/*
 * Holds one reply to a purchase-seeking request, linking it to the request and a recommendation by
 * id and carrying content, type, author, archive and read flags and a creation time. Only content,
 * type, user and creation time have setters, so the ids and flags are read-only here.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
* @ClassName: SeekPurchaseReplyVO
* @Description: 询购回复
*/

public class SeekPurchaseReplyVO extends BaseVO {
	private String seekingPurchasingId;
	private String seekingPurchasingRecommendId;
	private String replyContent;
	private int replyType;
	private String userId;
	private int archive;
	private int isRead;
	private long createdAt;

	public String getSeekingPurchasingId() {
		return seekingPurchasingId;
	}

	public String getSeekingPurchasingRecommendId() {
		return seekingPurchasingRecommendId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public int getReplyType() {
		return replyType;
	}

	public String getUserId() {
		return userId;
	}

	public int getArchive() {
		return archive;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	/**
	 * Takes a boxed Integer but stores an int, so a null argument throws NullPointerException on
	 * unboxing.
	 */
	public void setReplyType(Integer replyType) {
		this.replyType = replyType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
}
