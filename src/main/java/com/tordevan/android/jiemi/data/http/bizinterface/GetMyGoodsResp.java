/*
 * Response wrapper whose data is a list of GoodsItemVO, one entry per shared item.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

/**
 * 功能描述: 获取我分享的商品返回data
 */
public class GetMyGoodsResp extends BaseResponse<List<GoodsItemVO>> {
    private static final long serialVersionUID = 1L;
}
