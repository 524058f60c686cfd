/*
 * Response whose payload is the UserInfoVO returned for the token exchange.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;

public class TokenResp extends BaseResponse<UserInfoVO> {

    private static final long serialVersionUID = 1L;

}
