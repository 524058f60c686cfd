/*
 * Handler that forwards listener and userData to BaseHttpHandler and names BuyNowResp as the class
 * for checkout-detail responses.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 据购物车商品id查询购买详情（结算）的处理handler（也适用于拼单等）
 *
 */
public class BuyNowHandler extends BaseHttpHandler {

    public BuyNowHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return BuyNowResp.class;
    }
}
