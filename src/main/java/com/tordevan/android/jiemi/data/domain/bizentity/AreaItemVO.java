package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * One area entry: a display name and a URL, both read-only.
 */
public class AreaItemVO extends BaseVO {

	private String areaName;
	private String areaUrl;

	public String getAreaName() {
		return areaName;
	}

	public String getAreaUrl() {
		return areaUrl;
	}
}
