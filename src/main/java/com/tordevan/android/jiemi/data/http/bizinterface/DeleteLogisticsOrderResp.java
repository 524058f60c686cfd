/*
 * Boolean-payload response; DeleteLogisticsOrderHandler returns this class from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DeleteLogisticsOrderResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

	public DeleteLogisticsOrderResp() {
		
	}
}
