/*
 * Response type for the share-order delete call, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class MyShareOrderDelResp extends BaseResponse<Boolean> {
	private static final long serialVersionUID = 1L;
}
