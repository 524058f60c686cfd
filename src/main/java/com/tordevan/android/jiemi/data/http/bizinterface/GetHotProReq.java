/*
 * Request for GET_HOT_PRO carrying only a page number, sent as a decimal string; no size parameter
 * is sent.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetHotProReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetHotProReq(int page) {
        add("page", String.valueOf(page));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOT_PRO;
    }
}
