/*
 * Request for GET_HOME_TAB_INFO carrying a single flashSalesId parameter, set at construction.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetHomeMiaoshaTabReq extends BaseRequest {
    public GetHomeMiaoshaTabReq(String flashSalesId) {
        add("flashSalesId", flashSalesId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_TAB_INFO;
    }
}
