/*
 * Receive-address request for LOGISTICS_RECEIVE_ADDRESS; the constructor's one argument is sent
 * under the orderId key.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LogisticsReceiveAddressReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userId;

    public LogisticsReceiveAddressReq(String userId) {
        add("orderId", userId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_RECEIVE_ADDRESS;
    }

}
