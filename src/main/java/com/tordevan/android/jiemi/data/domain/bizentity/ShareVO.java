/*
 * Holds share content: an int type, a text, three target strings and an image URL, with getters
 * only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class ShareVO extends BaseVO {

	/**
	 * The type is an int returned unchanged, and the class gives it no meaning.
	 */
	private int type;
	private String text;
	private String wx;
	private String wxFriend;
	private String qq;
	private String imgUrl;

	public int getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public String getWx() {
		return wx;
	}

	public String getWxFriend() {
		return wxFriend;
	}

	public String getQq() {
		return qq;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
