/*
 * Request to the stop-sent-store-coupons endpoint that carries one id, sent under the parameter
 * name shopRedPackageId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class StopMySendStoreCouponsReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public StopMySendStoreCouponsReq(String id) {
        add("shopRedPackageId",id);
    }

    @Override
    public String getUrl() {
       return JMiCst.REQUEST_API.STOP_MY_SENDED_STORE_COUPONS;
    }

}
