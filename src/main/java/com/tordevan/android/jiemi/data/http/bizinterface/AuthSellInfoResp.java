/*
 * Seller-info response whose BaseResponse payload is an AuthSellerInfoVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AuthSellerInfoVO;

/**
 * 认证卖家信息的响应值
 *
 */
public class AuthSellInfoResp extends BaseResponse<AuthSellerInfoVO> {

    private static final long serialVersionUID = 1L;
}
