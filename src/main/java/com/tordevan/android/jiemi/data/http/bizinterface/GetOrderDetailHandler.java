/*
 * Connects a listener and tag to the order-detail call, and names GetOrderDetailResp as the
 * response type; that class wraps a list of GetOrderProDetailVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 封装获取订单详情返回数据类
 */

public class GetOrderDetailHandler extends BaseHttpHandler {


    public GetOrderDetailHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOrderDetailResp.class;
    }
}
