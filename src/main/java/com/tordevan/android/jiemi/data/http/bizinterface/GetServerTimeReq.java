/*
 * Request for the current server time with no parameters, sent to the GET_SERVER_TIME endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Description: 获取服务器时间
 */
public class GetServerTimeReq extends BaseRequest {
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SERVER_TIME;
    }
}
