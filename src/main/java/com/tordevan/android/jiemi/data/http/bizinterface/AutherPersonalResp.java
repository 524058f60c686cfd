/*
 * Personal-info response whose BaseResponse payload is a UserInfoVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;

/**
 * 获取个人基本信息的响应值
 *
 */
public class AutherPersonalResp extends BaseResponse<UserInfoVO> {

    private static final long serialVersionUID = 1L;
}
