/*
 * Request for updating a user profile: constructors and most setters store a value in a field and
 * also add it as a request parameter, and getUrl points at the update-user address. The fields
 * mirror the parameters so callers can read back what was set.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UpdateUserReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String nickName;
	private String addr;
	private String sign;
	private String avatar;
	private String phone;
	private String bankName;
	private String shortCode;
	
	private String userId;
	public UpdateUserReq() {
		super();
	}
	/**
	 * Full form sends userId, name, region, phone, avatar and signature; field names differ from
	 * the keys, e.g. nickName goes out as name and addr as region.
	 */
	public UpdateUserReq(String mUserId,String mNickName, String addr,
			String phone, String avatar,String sign) {
		super();
		this.userId = mUserId;
		this.nickName = mNickName;
		this.addr = addr;
		this.phone = phone;
		this.avatar = avatar;
		this.sign = sign;
		add("userId", mUserId);
		add("name", mNickName);
		add("region", addr);
		add("phone", phone);
		add("avatar", avatar);
		add("signature", sign);
	}

	/**
	 * Short form for edits without region or phone, so only four parameters are added.
	 */
	public UpdateUserReq(String mUserId,String mNickName, String avatar,String sign) {
		super();
		this.nickName = mNickName;
		this.userId = mUserId;
		this.avatar = avatar;
		this.sign = sign;

		add("userId", mUserId);
		add("name", mNickName);
		add("avatar", avatar);
		add("signature", sign);
	}
	
	public String getShortCode() {
		return shortCode;
	}
	/**
	 * No constructor sets shortCode or bankName, so they reach the request only through their
	 * setters.
	 */
	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
		add("shortCode", shortCode);
	}
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		add("name", nickName);
	}

	public String getAddr() {
		return addr;
	}
	
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
		add("bankName", bankName);
	}
	public void setAddr(String addr) {
		this.addr = addr;
		add("region", addr);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		add("phone", phone);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
		add("avatar", avatar);
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.UPDATE_USER;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
