/*
 * Seller application response with a Boolean BaseResponse payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 申请认证卖家的响应值
 * 
 *
 */
public class AuthSellerResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;
}
