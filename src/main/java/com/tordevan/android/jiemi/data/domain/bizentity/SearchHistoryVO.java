package com.tordevan.android.jiemi.data.domain.bizentity;

import com.j256.ormlite.field.DatabaseField;

/**
 * One stored search term (SearchHistoryDao): nickname holds the term, data0 "0" for a product
 * search and "1" for a seller search.
 */
public class SearchHistoryVO extends BaseVO {

	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "_nickName")
	private String nickname;
	@DatabaseField(columnName = "_data0")
	private String data0;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getData0() {
		return data0;
	}

	public void setData0(String data0) {
		this.data0 = data0;
	}
}
