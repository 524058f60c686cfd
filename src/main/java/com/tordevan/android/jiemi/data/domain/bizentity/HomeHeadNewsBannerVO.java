/*
 * Read-only banner entry: an int type, an image url and a link url.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeHeadNewsBannerVO extends BaseVO {

	private int type;
	private String imgUrl;
	private String linkUrl;

	public int getType() {
		return type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
