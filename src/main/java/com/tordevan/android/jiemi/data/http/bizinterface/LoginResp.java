/*
 * Login response whose payload is the user's UserInfoVO record.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;

public class LoginResp extends BaseResponse<UserInfoVO> {

	private static final long serialVersionUID = 1L;

}
