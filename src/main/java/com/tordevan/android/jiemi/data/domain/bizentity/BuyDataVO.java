package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * A result pair of an int status and a message string, both read-only.
 */
public class BuyDataVO extends BaseVO {

	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
