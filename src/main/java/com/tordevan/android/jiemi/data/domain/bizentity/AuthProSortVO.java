package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * A classification entry with an id and a classifyName, both read-only.
 */
public class AuthProSortVO extends BaseVO {

	private String id;
	private String classifyName;

	public String getId() {
		return id;
	}

	public String getClassifyName() {
		return classifyName;
	}
}
