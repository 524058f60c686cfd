/*
 * Request that updates seller and receiver address details at LOGISTICS_RS_ADDRESS, sending only
 * the fields that are filled in.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsRSAddressReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userId;

    public LogisticsRSAddressReq(String userId, String sellerAddress, String orderId, String consignee, String phone, String addressArea, String address, String sellerPhone) {

        // Seller fields travel with sellerId and receiver fields with orderId; each pair is added
        // only when its value is not blank.
        if (StringUtil.isNotBlank(sellerAddress)) {
            add("sellerId", userId);
            add("sellerAddress", sellerAddress);
        }

        if (StringUtil.isNotBlank(consignee)) {
            add("orderId", orderId);
            add("consignee", consignee);
        }

        // For example, if only phone is filled in, the request carries just orderId and phone.
        if (StringUtil.isNotBlank(phone)) {
            add("orderId", orderId);
            add("phone", phone);
        }
        if (StringUtil.isNotBlank(addressArea)) {
            add("orderId", orderId);
            add("addressArea", addressArea);
        }

        if (StringUtil.isNotBlank(address)) {
            add("orderId", orderId);
            add("address", address);
        }

        if (StringUtil.isNotBlank(sellerPhone)) {
            add("sellerId", userId);
            add("sellerPhone", sellerPhone);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_RS_ADDRESS;
    }

}
