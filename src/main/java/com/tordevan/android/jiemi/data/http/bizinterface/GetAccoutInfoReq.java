/*
 * Account-info request with no parameters of its own; it supplies only the GET_ACCOUNT_INFO
 * endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetAccoutInfoReq extends BaseRequest {

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ACCOUNT_INFO;
    }

}
