package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Holds a title, depict text, a page URL and an image URL, exposed through getters only.
 */
public class ActionVO extends BaseVO {

	private String title;
	private String depict;
	private String pageUrl;
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public String getDepict() {
		return depict;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
