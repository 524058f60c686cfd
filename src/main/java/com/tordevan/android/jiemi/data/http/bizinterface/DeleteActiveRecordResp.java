/*
 * Boolean-payload response; DeleteActiveRecordHandler returns this class from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DeleteActiveRecordResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

	public DeleteActiveRecordResp() {
		
	}
}
