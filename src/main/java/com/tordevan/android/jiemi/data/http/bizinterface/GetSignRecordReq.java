/*
 * Builds a paged sign-record request: the constructor passes page, size and signType to add as
 * decimal strings, for example size 20 becomes "20", and getUrl always returns the fixed
 * GET_SIGN_RECORD constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetSignRecordReq extends BaseRequest{
    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SIGN_RECORD;
    }

    public GetSignRecordReq(int page, int size,int signType) {
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
        add("signType", String.valueOf(signType));
    }
}
