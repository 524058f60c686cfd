/*
 * Login request that sends the uid under key u and the token under key p to the LOGIN endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LoginReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;

	private String token;

	/**
	 * Adds no parameters; u and p stay unset until setUid and setToken are called.
	 */
	public LoginReq() {

	}

	public LoginReq(String u, String p) {
		uid = u;
		token = p;
		add("u", u);
		add("p", p);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String u) {
		uid = u;
		// String.valueOf turns a null uid into the text null, while setToken passes p as given.
		add("u", String.valueOf(u));
	}

	public String getToken() {
		return token;
	}

	public void setToken(String p) {
		token = p;
		add("p", p);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGIN;
	}

}
