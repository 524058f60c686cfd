/*
 * Read-only brand entry; its image field and getter are spelled blandImg.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HotBrandVO extends BaseVO {

	private String id;
	private String name;
	private String blandImg;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBlandImg() {
		return blandImg;
	}
}
