/*
 * Response wrapper whose BaseResponse payload is typed as one UserInfoVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;

public class PersonalResp extends BaseResponse<UserInfoVO> {
	private static final long serialVersionUID = 1L;
	
}
