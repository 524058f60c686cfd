/*
 * Parses a seller's check period: the JSON key code fills checkTime, and success is read under its
 * own name.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 卖方认证货款及期限
 * 
 */
public class AuthSellerCheckMoneyVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * 天数
	 */
	@Expose
	@SerializedName("code")
	private int checkTime;
	/**
	 * This field has no Expose annotation, so it stays false under a Gson instance that takes only
	 * Expose-marked fields.
	 */
	private boolean success;

	/**
	 * @return checkTime
	 */
	public int getCheckTime() {
		return checkTime;
	}

	/**
	 * @return success
	 */
	public boolean isResult() {
		return success;
	}
}
