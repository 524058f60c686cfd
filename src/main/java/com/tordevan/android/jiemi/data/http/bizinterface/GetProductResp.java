/*
 * Response listing the products posted by a user, as a list of GoodsItemVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

/**
 * 用户发布的商品
 */
public class GetProductResp extends BaseResponse<List<GoodsItemVO>>{
    private static final long serialVersionUID = 1L;

}
