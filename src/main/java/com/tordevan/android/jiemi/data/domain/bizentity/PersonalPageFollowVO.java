/*
 * Describes one follow label on a personal page: label type, roles, id, show text and type, all
 * read-only, with the integers defaulting to 0.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class PersonalPageFollowVO extends BaseVO {

	private int labelType;
	
	private int roles;
	
	private String id;
	
	private String show;
	
	private int type;

	public int getLabelType() {
		return labelType;
	}

	public int getRoles() {
		return roles;
	}

	public String getId() {
		return id;
	}

	public String getShow() {
		return show;
	}

	public int getType() {
		return type;
	}
}
