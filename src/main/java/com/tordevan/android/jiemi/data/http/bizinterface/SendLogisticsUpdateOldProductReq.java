/*
 * Builds a request that sends a name and a price for an order. The order id goes under the key id,
 * and none of the three values is checked.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SendLogisticsUpdateOldProductReq extends BaseRequest {

    public SendLogisticsUpdateOldProductReq(String name, String price, String orderId) {

        add("name", name);
        add("price", price);
        add("id", orderId);

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_UPDATE_OLD_PRODUCT;
    }

    private static final long serialVersionUID = 1L;
}
