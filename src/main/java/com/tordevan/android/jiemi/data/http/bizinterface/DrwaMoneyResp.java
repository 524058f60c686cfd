/*
 * Withdrawal submission response with a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DrwaMoneyResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

	public DrwaMoneyResp() {
		super();
	}
}
