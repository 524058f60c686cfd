/*
 * Request that adds no parameters of its own and only gives the sensitive word endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SensitiveWordReq extends BaseRequest {

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SENSITIVEWOID;
    }

   
}
