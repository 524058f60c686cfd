/*
 * Builds the form parameters for a request that sets an order's seller and receiver details, and
 * gives the endpoint it is sent to. The constructor checks each optional value and adds it only
 * when it is non-blank, so a caller can pass null or empty strings for any field it is not
 * changing. Seller values go with the caller's userId under sellerId, and the other values go with
 * the order id.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SendLogisticsRSAddressReq extends BaseRequest {

    private String userId;

    public SendLogisticsRSAddressReq(String userId, String sellerAddress, String orderId, String consignee, String phone, String addressArea, String address,
                                     String sellerPhone, String frontIdUri, String backIdUri, String idNum, String province, String city, String district,String receiveHisId,String sellerName) {

        // The order id is always added, even when every other value is blank.
        add("orderId", orderId);

        if(StringUtil.isNotBlank(sellerAddress)){
            add("sellerId", userId);
            add("sellerAddress", sellerAddress);
        }

        // receiveHisId is sent under the key id, not under its own name.
        if(StringUtil.isNotBlank(receiveHisId)){
            add("orderId", orderId);
            add("id", receiveHisId);
        }

        if(StringUtil.isNotBlank(sellerName)){
            add("sellerId", userId);
            add("sellerName", sellerName);
        }

        if(StringUtil.isNotBlank(consignee)){
            add("orderId", orderId);
            add("idName", consignee);
        }

        if(StringUtil.isNotBlank(phone)){
            add("orderId", orderId);
            add("phone", phone);
        }

        // Province, city and district are added only when addressArea is non-blank, and they are
        // not checked themselves, so any of them may be blank.
        if(StringUtil.isNotBlank(addressArea)){
            add("orderId", orderId);
            add("addressArea", addressArea);
            add("province", province);
            add("city", city);
            add("district", district);
        }

        if(StringUtil.isNotBlank(address)){
            add("orderId", orderId);
            add("address", address);
        }

        if(StringUtil.isNotBlank(sellerPhone)){
            add("sellerId", userId);
            add("sellerPhone", sellerPhone);
        }

        if(StringUtil.isNotBlank(frontIdUri)){
            add("orderId", orderId);
            add("frontIdUri", frontIdUri);
        }

        if(StringUtil.isNotBlank(backIdUri)){
            add("orderId", orderId);
            add("backIdUri", backIdUri);
        }

        if(StringUtil.isNotBlank(idNum)){
            add("orderId", orderId);
            add("idNum", idNum);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_LOGISTICS_RS_ADDRESS;
    }

    private static final long serialVersionUID = 1L;
}
