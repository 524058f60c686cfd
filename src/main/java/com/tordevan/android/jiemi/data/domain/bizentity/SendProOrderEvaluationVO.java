/*
 * Holds the result of sending a product-order evaluation: a string red and a boolean status, both
 * read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class SendProOrderEvaluationVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	private String red;
	private boolean status;
	
	public String getRed() {
		return red;
	}

	public boolean isStatus() {
		return status;
	}
}
