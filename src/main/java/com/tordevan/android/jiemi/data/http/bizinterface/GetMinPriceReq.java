/*
 * Builds the minimum group-buy price request for one product. It sends productId and always
 * targets the GET_MIN_PRICE endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取最小可拼团价格
 */

public class GetMinPriceReq extends BaseRequest {
    private static final long serialVersionUID = 31463322920046148L;

    public GetMinPriceReq(String productId) {
        super();
        add("productId", productId);

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_MIN_PRICE;
    }
}
