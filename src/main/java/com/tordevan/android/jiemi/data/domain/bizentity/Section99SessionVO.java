/*
 * Holds an id, name, value, int type and event string. All but the id can be set after creation.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class Section99SessionVO extends BaseVO {

	private String id;
	private String name;
	private String value;
	/**
	 * The type is a bare int, stored and returned without any check on its range.
	 */
	private int type;
	private String event;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
