/*
 * Sends a seeking-purchasing recommendation id together with the isSatisfy int, as its decimal
 * string, to IS_SATISFY. Both parameters are set in the constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SeekIsSatisfiedReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public SeekIsSatisfiedReq(String seekingPurchasingRecommendId, int isSatisfy) {
        add("seekingPurchasingRecommendId", seekingPurchasingRecommendId);
        add("isSatisfy", String.valueOf(isSatisfy));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.IS_SATISFY;
    }

}
