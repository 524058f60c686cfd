/*
 * Read-only notice with title, image url, value, an int type and event text; value and event are
 * plain strings.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class NoticeVO extends BaseVO {

	private String title;
	private String imgUrl;
	private String value;
	private int type;
	private String event;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getValue() {
		return value;
	}

	public int getType() {
		return type;
	}

	public String getEvent() {
		return event;
	}
}
