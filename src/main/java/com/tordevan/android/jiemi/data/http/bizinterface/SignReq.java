/*
 * Request with no parameters whose URL is the GET_SIGN endpoint constant from JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SignReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SIGN;
    }
}
