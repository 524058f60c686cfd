/*
 * Builds a product search in which uid and canPurchase are both sent as parameters and embedded in
 * the URL path. The search text goes out as description.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SearchProductReq extends BaseRequest {

    private String uid;
    private String canPurchase;

    public SearchProductReq(String uid, String canPurchase, String search) {
        this.uid = uid;
        this.canPurchase = canPurchase;
        add("uid", uid);
        add("canPurchase", canPurchase);
        add("description", search);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCanPurchase() {
        return canPurchase;
    }

    public void setCanPurchase(String canPurchase) {
        this.canPurchase = canPurchase;
    }

    @Override
    public String getUrl() {
        // The path is SEARCH_PRODUCT, then uid, a slash, canPurchase and ".json"; uid "42" with
        // canPurchase "1" gives SEARCH_PRODUCT + "42/1.json". setUid and setCanPurchase change
        // only this URL, not the parameters added in the constructor.
        return JMiCst.REQUEST_API.SEARCH_PRODUCT + uid + "/" + canPurchase + ".json";
    }

}
