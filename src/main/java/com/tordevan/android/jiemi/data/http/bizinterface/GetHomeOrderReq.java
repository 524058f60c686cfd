/*
 * Parameterless request that only points at GET_HOME_ORDER.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetHomeOrderReq extends BaseRequest {
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_ORDER;
    }
}
