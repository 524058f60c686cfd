/*
 * Holds an id, description, image URL and long creation time, with getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class SupplementVO extends BaseVO {

	private String id;
	private String description;
	private String imgUrl;
	private long createdAt;

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public long getCreatedAt() {
		return createdAt;
	}
}
