/*
 * Holds one special poster entry: a banner image, an activity link, text content and a
 * RecommendProductVO list, all read-only and null when absent.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class ImgProVO extends BaseVO {
	
	private static final long serialVersionUID = 1L;
	private String bannerImg;
	private String activityUrl;
	private List<RecommendProductVO> list;
	private String content;

	public List<RecommendProductVO> getList() {
		return list;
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
}
