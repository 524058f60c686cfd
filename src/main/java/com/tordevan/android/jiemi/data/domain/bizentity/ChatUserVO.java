package com.tordevan.android.jiemi.data.domain.bizentity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A chat partner kept in the local table (HXUserDao): chat user id, nickname, avatar, and in data0
 * the partner's roles as decimal text. checked is only the selection state in the share list.
 */
public class ChatUserVO extends BaseVO {

	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "_username")
	private String username;
	@DatabaseField(columnName = "_nickname")
	private String nickname;
	@DatabaseField(columnName = "_userAvatar")
	private String userAvatar;
	@DatabaseField(columnName = "_data0")
	private String data0;
	private boolean checked;

	/**
	 * ORMLite needs this no-argument constructor to build rows it reads back.
	 */
	public ChatUserVO() {
	}

	public ChatUserVO(String nickname, String username, String userAvatar, int roles) {
		this.nickname = nickname;
		this.username = username;
		this.userAvatar = userAvatar;
		this.data0 = String.valueOf(roles);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getData0() {
		return data0;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
