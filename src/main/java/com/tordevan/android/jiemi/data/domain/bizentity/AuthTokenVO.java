package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Token record with an id, access_token, expires_in as a long and login_type as an int, all
 * settable. Field and accessor names keep the snake_case form.
 */
public class AuthTokenVO extends BaseVO {

	private String id;
	private String access_token;
	/**
	 * Stored as a plain number, and this class fixes no unit for it.
	 */
	private long expires_in;
	private int login_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(long expires_in) {
		this.expires_in = expires_in;
	}

	public int getLogin_type() {
		return login_type;
	}

	public void setLogin_type(int login_type) {
		this.login_type = login_type;
	}
}
