/*
 * Reply to the total-fee check, carrying a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CheckTotalFeeResp extends BaseResponse<Boolean>
{

	private static final long serialVersionUID = 6927284453767929683L;

}
