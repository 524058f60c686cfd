/*
 * Response type carrying a Boolean payload, with everything else inherited from BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ZhuanyuResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

	
}
