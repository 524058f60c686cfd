/*
 * Carries the settings for sending one mail through setters and getters. getProperties turns only
 * the server host, port and authentication flag into a fresh Properties for a mail session; the
 * addresses, account, subject and body are read through the getters.
 */
package com.tordevan.android.jiemi.utils.email;

import java.util.Properties;

/**
 * 发送邮件需要的信息：服务器、账号、收发地址、主题和正文
 */
public class MailSenderInfo {
	private String mailServerHost;
	/**
	 * Port 25 is used unless setMailServerPort changes it.
	 */
	private String mailServerPort = "25";
	private String fromAddress;
	private String toAddress;
	private String userName;
	private String password;
	private boolean validate = false;
	private String subject;
	private String content;

	/**
	 * 邮件会话属性
	 */
	public Properties getProperties() {
		Properties p = new Properties();
		// Properties extends Hashtable, which rejects null values, so the host must be set before
		// this is called or put throws NullPointerException.
		p.put("mail.smtp.host", mailServerHost);
		p.put("mail.smtp.port", mailServerPort);
		// The flag is stored as the string "true" or "false", because session properties are text.
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}

	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
