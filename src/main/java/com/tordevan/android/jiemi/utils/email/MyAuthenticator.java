/*
 * Supplies a fixed user name and password to a javax.mail session, which calls
 * getPasswordAuthentication when the server asks for a login.
 */
package com.tordevan.android.jiemi.utils.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 发信账号的用户名密码验证
 */
public class MyAuthenticator extends Authenticator {
	private final String userName;
	private final String password;

	public MyAuthenticator(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}
}
