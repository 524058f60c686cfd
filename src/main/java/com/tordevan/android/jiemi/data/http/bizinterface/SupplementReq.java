/*
 * Request to the seeking-purchasing supplement endpoint. The constructor sets all three string
 * parameters once: the purchase id, the description and the image address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SupplementReq extends BaseRequest{

    private static final long serialVersionUID = 1L;


    /**
     * @param description 说明
     * @param img 图片地址
     */
    public SupplementReq(String seekingPurchasingId, String description,String img) {
        add("seekingPurchasingId", seekingPurchasingId);
        add("description", description);
        add("img",img);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEEKING_PURCHASING_SUPPLEMENT;
    }

}
