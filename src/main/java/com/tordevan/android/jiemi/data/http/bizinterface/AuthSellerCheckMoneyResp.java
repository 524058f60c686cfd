/*
 * Seller check response whose BaseResponse payload is an AuthSellerCheckMoneyVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AuthSellerCheckMoneyVO;

/**
 * 认证卖家检查的响应值
 * 
 *
 */
public class AuthSellerCheckMoneyResp extends BaseResponse<AuthSellerCheckMoneyVO> {

	private static final long serialVersionUID = 1L;
}
