/*
 * Response whose payload is a Boolean result of the ship call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class OrderShipResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

}
