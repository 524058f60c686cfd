/*
 * Requests one seek-purchase record's details by id. The single parameter is added at
 * construction, and the URL comes from JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SeekPurchaseDetailReq extends BaseRequest {
	
    private static final long serialVersionUID = 1L;

    public SeekPurchaseDetailReq(String seekingPurchasingId) {
        add("seekingPurchasingId",seekingPurchasingId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEEKING_PURCHASING_LIST_DETAIL;
    }

}
