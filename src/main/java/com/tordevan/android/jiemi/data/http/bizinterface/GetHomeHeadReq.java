/*
 * Parameterless request that only points at GET_HOME_HEAD.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetHomeHeadReq extends BaseRequest {
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_HEAD;
    }
}
