/*
 * Builds the SMS-code check, which puts the phone and the code in the address path instead of
 * adding parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CheckSmsCodeReq extends BaseRequest
{
	private String tel;
	private String checkCode;
	public CheckSmsCodeReq(String tel, String checkCode)
	{
		this.tel = tel;
		this.checkCode = checkCode;
	}
	
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		// The address is the CHECK_SMS_CODE base, then the phone, a slash and the code; phone 123
		// with code 456 gives the base plus "123/456", and setTel takes effect on the next call.
		sb.append(JMiCst.REQUEST_API.CHECK_SMS_CODE).append(tel).append("/").append(checkCode);
		return sb.toString();
	}

}
