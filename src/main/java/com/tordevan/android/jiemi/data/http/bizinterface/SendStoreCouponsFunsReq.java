/*
 * Request that sends one red package to one fan. The id goes under redPackageId and useId goes
 * under fansId, and neither is checked.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SendStoreCouponsFunsReq extends BaseRequest {

    public SendStoreCouponsFunsReq(String id,String useId) {

        add("redPackageId",id);
        add("fansId", useId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_FUNS_LIST;
    }

    private static final long serialVersionUID = 1L;
}
