/*
 * Requests action data for one product, sending productId as the only parameter to the GET_ACTION
 * endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetActionReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    public GetActionReq(String productId) {
        add("productId", productId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ACTION;
    }
}
