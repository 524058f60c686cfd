/*
 * Response type for the receive-duty call, typed with a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class LogisticsReceiveDutyResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

}
