/*
 * One navigation entry: id, name, int type and labelType, tagId, link, a user id with int roles,
 * two image urls, imgUrl and checkedImgUrl, and a banner image and url. checked is the only
 * mutable field and reads false until set; which image url to show for it is left to callers.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeHeadNavigationVO extends BaseVO {

	private String id;
	private String name;
	private int type;
	private int labelType;
	private String tagId;
	private String linkUrl;
	private String userId;
	private int roles;
	private String imgUrl;
	private String checkedImgUrl;
	private String bannerImg;
	private String bannerUrl;
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getLabelType() {
		return labelType;
	}

	public String getTagId() {
		return tagId;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getUserId() {
		return userId;
	}

	public int getRoles() {
		return roles;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCheckedImgUrl() {
		return checkedImgUrl;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
