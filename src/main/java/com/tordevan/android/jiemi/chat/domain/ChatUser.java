package com.tordevan.android.jiemi.chat.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat contact as kept in the local contact table (ChatUserDao): the chat user name.
 */
@DatabaseTable(tableName = "chat_contact")
public class ChatUser {

	@DatabaseField(columnName = "_username", id = true)
	private String username;

	/**
	 * ORMLite needs this no-argument constructor to build rows it reads back.
	 */
	public ChatUser() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
