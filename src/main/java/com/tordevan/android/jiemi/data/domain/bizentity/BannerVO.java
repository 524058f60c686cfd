package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Banner entry with an int type, content text, bannerImg, activityUrl, imageUrl and
 * orderBannerImgUrl. Only activityUrl and orderBannerImgUrl can be set.
 */
public class BannerVO extends BaseVO {

	private int type;
	private String content;
	/**
	 * bannerImg, imageUrl and orderBannerImgUrl are three separate image fields; nothing here
	 * picks one over another.
	 */
	private String bannerImg;
	private String activityUrl;
	private String imageUrl;
	private String orderBannerImgUrl;

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getOrderBannerImgUrl() {
		return orderBannerImgUrl;
	}

	public void setOrderBannerImgUrl(String orderBannerImgUrl) {
		this.orderBannerImgUrl = orderBannerImgUrl;
	}
}
