/*
 * Request that sends the given string unchanged under the key orderIds. The response payload is an
 * OrderVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SendOrderIdListReq extends BaseRequest {

    public SendOrderIdListReq(String id) {
        add("orderIds",id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_ORDERID_LIST;
    }

    private static final long serialVersionUID = 1L;
}
