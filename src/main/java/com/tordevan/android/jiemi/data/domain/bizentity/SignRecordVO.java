/*
 * Holds one sign-in record: an exchange text, a display text, a status, a fee and a total fee. The
 * sign time is kept in two fields, sign_at and signAt, each with its own getter. Only the status
 * can change after loading.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class SignRecordVO extends BaseVO {
	private static final long serialVersionUID = 1L;

	private String exchange;
	private String text;
	private int status;
	private String sign_at;
	private String signAt;
	private double fee;
	private double total_fee;

	public double getTotal_fee() {
		return total_fee;
	}

	public String getExchange() {
		return exchange;
	}

	public String getText() {
		return text;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSign_at() {
		return sign_at;
	}

	public String getSignAt() {
		return signAt;
	}

	public double getFee() {
		return fee;
	}

}
