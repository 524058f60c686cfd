/*
 * Request for a page of refund orders from the ORDER_REFUND_SELLER_LIST API; the constructor adds
 * nothing, so paging comes only from setPageType.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderRefundListReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public OrderRefundListReq() {
    }

    /**
     * Adds both values as decimal text, e.g. page 2 and type 1 are sent as "2" and "1".
     */
    public void setPageType(int page, int type) {
        add("page", String.valueOf(page));
        add("type", String.valueOf(type));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.ORDER_REFUND_SELLER_LIST;
    }
}
