/*
 * Response type for the code check, whose payload is a NewUserInfoVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.NewUserInfoVO;

public class NewUserCheckCodeResp extends BaseResponse<NewUserInfoVO>{

}
