/*
 * Carries one shared evaluation: the buyer's name and avatar, text, creation time, image list, and
 * favour and comment counts. It has getters alone, so its values arrive by means outside this
 * class.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class OrderProEvaluationVo extends BaseVO {

	private String shareOrderId;
	private String buyerName;
	private String buyerAvatar;
	private String desc;
	private long createat;
	/**
	 * Nothing here initialises the list, so it is null until assigned. getImgList returns the
	 * stored list itself, and changes made through it alter this object.
	 */
	private List<String> imgList;
	private int favourCount;
	private int commentsCount;

	public String getShareOrderId() {
		return shareOrderId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getBuyerAvatar() {
		return buyerAvatar;
	}

	public String getDesc() {
		return desc;
	}

	public long getCreateat() {
		return createat;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public int getFavourCount() {
		return favourCount;
	}

	public int getCommentsCount() {
		return commentsCount;
	}
}
