/*
 * Parameterless request whose only job is to point at the LOGISTICS_COUNTRY endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetLogisticsCountryReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_COUNTRY;
    }
}
