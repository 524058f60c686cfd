/*
 * Request with no parameters whose URL is the THERE_NO_SIGN endpoint constant from JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ThereDayNoSignReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.THERE_NO_SIGN;
    }
}
