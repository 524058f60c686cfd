/*
 * Profile update request to a fixed endpoint. Each constructor or setter both stores a value and
 * adds it as a parameter under a server key, and several of those keys differ from the Java names.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class EditUserInfoReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String userId;// 登录id
	private String name;// 新名称（非必填）
	private String region;// 地址（非必填）
	private String phone;// 手机号（非必填）
	private String avatar;// 头像（非必填）
	private String sign;// 签名
	private String shortCode;
	private String bankName;

	public EditUserInfoReq() {
		super();
	}

	/**
	 * Sends only the signature parameter; the sign field stays null, so getSign returns null for a
	 * request built this way.
	 */
	public EditUserInfoReq(String sign) {
		super();
		add("signature", sign);
	}

	// 构造函数
	public EditUserInfoReq(String id, String name, String addr, String phone,
			String avatar, String sign) {
		// Stores every field except sign but sends all six values, with addr sent under region and
		// sign sent under signature.
		this.userId = id;
		this.name = name;
		this.region = addr;
		this.phone = phone;
		this.avatar = avatar;
		add("userId", id);
		add("name", name);
		add("region", addr);
		add("phone", phone);
		add("avatar", avatar);
		add("signature", sign);
	}

	/**
	 * Short form that sends userId, name, avatar and signature and also stores all four in fields.
	 */
	public EditUserInfoReq(String id, String name, String avatar, String sign) {
		super();
		this.name = name;
		this.userId = id;
		this.avatar = avatar;
		this.sign = sign;
		add("userId", id);
		add("name", name);
		add("avatar", avatar);
		add("signature", sign);
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
		add("shortCode", shortCode);
	}

	public String getNickName() {
		return name;
	}

	/**
	 * The nickname is sent under the key name, the same key the constructors use.
	 */
	public void setNickName(String nickName) {
		this.name = nickName;
		add("name", nickName);
	}

	public String getAddr() {
		return region;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
		add("bankName", bankName);
	}

	/**
	 * The address is sent under the key region.
	 */
	public void setAddr(String region) {
		this.region = region;
		add("region", region);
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

	/**
	 * Updates only the field that getSign reads; the signature parameter is sent only by the
	 * constructors that take one.
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.EDIT_UPDATE_USER;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
