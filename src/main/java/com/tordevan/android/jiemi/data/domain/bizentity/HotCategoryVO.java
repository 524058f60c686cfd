/*
 * Read-only category entry with id, name and classifyImg image text; unset fields read null.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HotCategoryVO extends BaseVO {

	private String id;
	private String name;
	private String classifyImg;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getClassifyImg() {
		return classifyImg;
	}
}
