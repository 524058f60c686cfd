/*
 * Parameterless request whose only behavior is returning the GET_COUNTRY_LIST address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCountryListReq extends BaseRequest {

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_COUNTRY_LIST;
    }

  
}
