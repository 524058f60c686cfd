package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BuyDataVO;

/**
 * 据购物车商品id查询购买详情（结算）的响应值
 *
 */
public class BuyNowResp extends BaseResponse<BuyDataVO> {
}
