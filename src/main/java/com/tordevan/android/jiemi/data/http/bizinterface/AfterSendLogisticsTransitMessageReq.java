/*
 * Builds the parameters for submitting after-sale return logistics or identity details, and
 * chooses between two endpoints. Callers either pass an id to the constructor or call setCdCard.
 * setCdCard records the cdCard flag and adds orderId plus every field that StringUtil.isNotBlank
 * accepts. getUrl reads that flag, so setCdCard must run before the URL is taken if the CD-card
 * endpoint is wanted.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 售后退货申请物流信息填写 参数
 *
 */
public class AfterSendLogisticsTransitMessageReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Endpoint selector read by getUrl. It stays false unless setCdCard sets it, so both
     * constructors on their own target the transit-message endpoint.
     */
    private boolean cdCard = false;

    public AfterSendLogisticsTransitMessageReq() {
    }

    public AfterSendLogisticsTransitMessageReq(String id) {
        // The id parameter is added only when StringUtil.isNotBlank accepts it; otherwise the
        // request starts with no parameters.
        if (StringUtil.isNotBlank(id)) {
            add("id", id);
        }
    }

    public void setCdCard(boolean cdCard, String userId, String sellerAddress,
                          String orderId, String idName, String phone, String addressArea, String address,
                          String sellerPhone, String frontIdUri, String backIdUri, String idNum,
                          String province, String city, String district,
                          String id, String sellerName) {

        this.cdCard = cdCard;
        // orderId is added whatever else is supplied. The branches below each add one accepted
        // field, seller fields together with sellerId taken from userId.
        add("orderId", orderId);
        if (StringUtil.isNotBlank(sellerAddress)) {
            add("sellerId", userId);
            add("sellerAddress", sellerAddress);
        }
        if (StringUtil.isNotBlank(idName)) {
            add("orderId", orderId);
            add("idName", idName);
        }

        if (StringUtil.isNotBlank(sellerName)) {
            add("sellerId", userId);
            add("sellerName", sellerName);
        }

        if (StringUtil.isNotBlank(id)) {
            add("orderId", orderId);
            add("id", id);
        }

        if (StringUtil.isNotBlank(phone)) {
            add("orderId", orderId);
            add("phone", phone);
        }
        // A non-blank addressArea also brings province, city and district, which are added without
        // their own blank checks.
        if (StringUtil.isNotBlank(addressArea)) {
            add("orderId", orderId);
            add("addressArea", addressArea);

            add("province", province);
            add("city", city);
            add("district", district);
        }
        if (StringUtil.isNotBlank(address)) {
            add("orderId", orderId);
            add("address", address);
        }
        if (StringUtil.isNotBlank(sellerPhone)) {
            add("sellerId", userId);
            add("sellerPhone", sellerPhone);
        }

        if (StringUtil.isNotBlank(frontIdUri)) {
            add("orderId", orderId);
            add("frontIdUri", frontIdUri);
        }

        if (StringUtil.isNotBlank(backIdUri)) {
            add("orderId", orderId);
            add("backIdUri", backIdUri);
        }

        if (StringUtil.isNotBlank(idNum)) {
            add("orderId", orderId);
            add("idNum", idNum);
        }

    }

    @Override
    public String getUrl() {
        // true selects SEND_AFTER_LOGISTICS_CDCARD, false selects
        // SEND_AFTER_LOGISTICS_TRANSIT_MESSAGE.
        return cdCard ? JMiCst.REQUEST_API.SEND_AFTER_LOGISTICS_CDCARD
                : JMiCst.REQUEST_API.SEND_AFTER_LOGISTICS_TRANSIT_MESSAGE;
    }
}
