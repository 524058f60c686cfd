/*
 * Response wrapper whose data is a list of MarketVO, one entry per market.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.MarketVO;

import java.util.List;

/**
 * 功能描述: 获取市场返回data
 */
public class GetMarketResp extends BaseResponse<List<MarketVO>> {

    private static final long serialVersionUID = 1L;
}
