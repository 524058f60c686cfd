/*
 * Request for the transit warehouse data of one logistics record. Its response carries a
 * SendLogisticsMessageVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SendLogisticsTransitWarehouseReq extends BaseRequest {

    private String userId;

    public SendLogisticsTransitWarehouseReq(String logisticsId) {

        // The logistics id is sent under the key orderId, and only when it is non-blank.
        if(StringUtil.isNotBlank(logisticsId)){
            add("orderId", logisticsId);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_LOGISTICS_TRANSIT_WARE_HOUSE;
    }

    private static final long serialVersionUID = 1L;
}
