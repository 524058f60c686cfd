/*
 * Request that sends a single id parameter to the share-order red page endpoint constant, with no
 * other state.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ShareOrderRedPageReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ShareOrderRedPageReq(String id) {
        add("id", id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SHARE_ORDER_RED_PAGE;
    }

}
