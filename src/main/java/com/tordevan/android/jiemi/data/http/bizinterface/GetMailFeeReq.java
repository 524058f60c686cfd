/*
 * Builds the postage request. It sends one caller-supplied detail string and always targets the
 * GET_MAIL_FEE endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述:获取邮费
 */

public class GetMailFeeReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    public GetMailFeeReq(String detail) {
        super();
        add("detail", detail);
    }

    @Override public String getUrl() {
        return JMiCst.REQUEST_API.GET_MAIL_FEE;
    }
}
