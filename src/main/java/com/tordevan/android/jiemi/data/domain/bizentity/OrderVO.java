/*
 * Carries the data for paying one order: trade number, total fee, subject, description, signature
 * strings, a PayType, and a set of id, nonce and timestamp strings. Only the trade number, total
 * fee and description can be changed after creation. The rest come in with the object and are read
 * through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class OrderVO extends BaseVO {

	private String tradeNo;
	/**
	 * BigDecimal keeps the decimal total exact. The field is null until set, so callers that do
	 * arithmetic on getTotalFee must handle null.
	 */
	private BigDecimal totalFee;
	private String subject;
	private String description;
	private String sign;
	private String signed;
	private PayType payType;
	/**
	 * An int rather than a boolean, so any value, not just 0 or 1, is stored and returned as is.
	 */
	private int isUploadPerson;
	private String appId;
	private String mchId;
	private String prepayId;
	private String pack;
	private String nonceStr;
	/**
	 * Held as a String, not a number, so it is passed on as text without parsing.
	 */
	private String timeStamp;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}

	public String getSubject() {
		return subject;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSign() {
		return sign;
	}

	public String getSigned() {
		return signed;
	}

	public PayType getPayType() {
		return payType;
	}

	public int getIsUploadPerson() {
		return isUploadPerson;
	}

	public String getAppId() {
		return appId;
	}

	public String getMchId() {
		return mchId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPack() {
		return pack;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}
}
