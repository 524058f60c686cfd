/*
 * Bank-list request with no parameters; it supplies only the GET_ALL_BANK endpoint URL.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetAllBankReq extends BaseRequest {


    public GetAllBankReq() {
    }


    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ALL_BANK;
    }

}
