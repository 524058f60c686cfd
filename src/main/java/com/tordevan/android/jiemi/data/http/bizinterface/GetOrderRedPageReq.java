/*
 * Builds the split red-packet request. It sends the id together with the integer type converted to
 * a string, and always targets GET_ORDER_RED_PAGE.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取拆分红包
 */

public class GetOrderRedPageReq extends BaseRequest {


    private static final long serialVersionUID = 1L;

    public GetOrderRedPageReq(String id, int type) {
        super();
        add("id",id);
        add("type", String.valueOf(type));

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ORDER_RED_PAGE;
    }
}
