package com.tordevan.android.jiemi.data.domain.bizentity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A phone contact, kept in the local table (ContactDao) and sent to the server, which answers
 * with the same contacts carrying the user id, avatar, type and friend status of those who are
 * registered. Two contacts are equal when their phone numbers are.
 */
public class ContactVO extends BaseVO {

	@DatabaseField(columnName = "_id", id = true)
	private String id;
	@DatabaseField(columnName = "_name")
	private String name;
	@DatabaseField(columnName = "_phone")
	private String phone;
	private String avatar;
	private String sortLetters;
	private String userId;
	private int type;
	private int status;

	/**
	 * ORMLite and Gson need this no-argument constructor.
	 */
	public ContactVO() {
	}

	public ContactVO(String id, String name, String phone, String avatar, String sortLetters) {
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.avatar = avatar;
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * PinYinSortManager sets the index letter through this setter by reflection.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getUserId() {
		return userId;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		return this == o || (o instanceof ContactVO && phone != null && phone.equals(((ContactVO) o).phone));
	}

	@Override
	public int hashCode() {
		return phone == null ? 0 : phone.hashCode();
	}
}
