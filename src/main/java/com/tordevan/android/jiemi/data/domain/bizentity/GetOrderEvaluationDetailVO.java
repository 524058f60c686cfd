/*
 * Read-only detail of a shared order evaluation: product data, images, text and an int score,
 * buyer and seller profiles with int roles, fans and atten counts, a comment list and a like list.
 * Only friend and commentsCount can be changed after filling. commentsCount is stored apart from
 * commentsList, so setCommentsCount(n) adds or removes no comments and the two can differ.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class GetOrderEvaluationDetailVO extends BaseVO {

	private String shareOrderId;
	private String productId;
	/**
	 * prodicName and prodicPrice keep this spelling in both their field and getter names.
	 */
	private String prodicName;
	private BigDecimal prodicPrice;
	private String productImg;
	private List<String> img;
	private String comments;
	private int score;
	private String buyerId;
	private String buyerName;
	private String buyerAvatar;
	private int buyerRole;
	private int fans;
	private int atten;
	private String sellerId;
	private String sellerName;
	private String sellerAvatar;
	private int sellerRole;
	private boolean friend;
	private int commentsCount;
	private List<CommentVO> commentsList;
	private List<LikeVO> favour;
	/**
	 * The boolean field is itself named isFavour and is read by isFavour(), while the like list is
	 * the separate field favour read by getFavour(); favourCount is a third, independent value.
	 */
	private boolean isFavour;
	private int favourCount;

	public String getShareOrderId() {
		return shareOrderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProdicName() {
		return prodicName;
	}

	public BigDecimal getProdicPrice() {
		return prodicPrice;
	}

	public String getProductImg() {
		return productImg;
	}

	public List<String> getImg() {
		return img;
	}

	public String getComments() {
		return comments;
	}

	public int getScore() {
		return score;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getBuyerAvatar() {
		return buyerAvatar;
	}

	public int getBuyerRole() {
		return buyerRole;
	}

	public int getFans() {
		return fans;
	}

	public int getAtten() {
		return atten;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSellerAvatar() {
		return sellerAvatar;
	}

	public int getSellerRole() {
		return sellerRole;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public List<CommentVO> getCommentsList() {
		return commentsList;
	}

	public List<LikeVO> getFavour() {
		return favour;
	}

	public boolean isFavour() {
		return isFavour;
	}

	public int getFavourCount() {
		return favourCount;
	}
}
