/*
 * Response for the product like call, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class LikeResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

}
