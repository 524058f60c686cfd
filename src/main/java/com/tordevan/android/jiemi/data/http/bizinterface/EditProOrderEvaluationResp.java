/*
 * Response for editing an order evaluation, with a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 订单评价编辑
 * 
 */
public class EditProOrderEvaluationResp extends
		BaseResponse<Boolean> {

	public EditProOrderEvaluationResp() {
		super();
	}
}
