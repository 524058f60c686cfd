package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Brand with id, Chinese and English names, an image URL and a follow flag. Only the Chinese name
 * and the follow flag can be set.
 */
public class BrandVO extends BaseVO {

	private String id;
	private String chineseName;
	private String englishName;
	private String imageUrl;
	/**
	 * False until setFollow changes it.
	 */
	private boolean follow;

	public String getId() {
		return id;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
