/*
 * Response type for fetching an order signature, whose payload is typed as a single OrderVO
 * through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;

/**
 * Description: 获取签名响应
 */
public class GetOrderSignResp extends BaseResponse<OrderVO>{
    private static final long serialVersionUID = 1L;
}
