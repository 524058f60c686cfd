/*
 * Groups a content text, banner image, activity URL and a list of NewFlashProductVO entries, all
 * exposed through getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class NewFlashVO extends BaseVO{
	
	private String content;
	private List<NewFlashProductVO> list;
	private String bannerImg;
	private String activityUrl;
	public String getActivityUrl() {
		return activityUrl;
	}
	public String getContent() {
		return content;
	}
	public String getBannerImg() {
		return bannerImg;
	}
	public List<NewFlashProductVO> getList() {
		return list;
	}
	
	
}
