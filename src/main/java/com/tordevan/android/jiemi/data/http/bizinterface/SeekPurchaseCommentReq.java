/*
 * Builds the request that posts a reply to a seek-purchase recommendation. The constructor adds
 * the purchase id, recommendation id and reply text as named parameters, and getUrl returns the
 * comment endpoint from JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SeekPurchaseCommentReq extends BaseRequest {
	
    public SeekPurchaseCommentReq(String seekingPurchasingId,String seekingPurchasingRecommendId,String replayContent) {
        add("seekingPurchasingId", seekingPurchasingId);
        add("seekingPurchasingRecommendId", seekingPurchasingRecommendId);
        add("replayContent", replayContent);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEEKING_PURCHASING_COMMENT;
    }

}
