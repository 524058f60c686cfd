/*
 * Response for the interest label call, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class InterestRelatLabelResp extends BaseResponse<Boolean> {
	private static final long serialVersionUID = 7802857730782842527L;
}
