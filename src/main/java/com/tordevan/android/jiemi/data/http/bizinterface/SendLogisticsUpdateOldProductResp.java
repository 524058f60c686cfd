/*
 * Response for the old product update, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendLogisticsUpdateOldProductResp extends BaseResponse<Boolean>{
	public SendLogisticsUpdateOldProductResp() {

    }
}
