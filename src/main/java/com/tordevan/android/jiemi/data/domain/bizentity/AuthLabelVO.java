package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * A tag with id and name; the snake_case field names carry into the getter names.
 */
public class AuthLabelVO extends BaseVO {

	private String tag_id;
	private String tag_name;

	public String getTag_id() {
		return tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}
}
