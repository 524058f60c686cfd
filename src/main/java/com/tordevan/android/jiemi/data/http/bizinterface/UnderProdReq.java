/*
 * Request whose only input is an id appended to the UNDER_PROD path, so setId must be called
 * before getUrl.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UnderProdReq extends BaseRequest{

    private String id;
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.UNDER_PROD + id;
    }

}
