/*
 * Response for deleting a receive address, with a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DeleteReceiveAddressResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

}
