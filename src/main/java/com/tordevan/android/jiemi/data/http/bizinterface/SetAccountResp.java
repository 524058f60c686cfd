/*
 * Response for the phone binding request, with a list of UserInfoVO as its payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;

import java.util.List;

public class SetAccountResp extends BaseResponse<List<UserInfoVO>>{
	public SetAccountResp(){
		
	}
}
