/*
 * Builds a product search keyed by an id. The constructor adds id, page and search, setType adds a
 * type parameter only when it is called, and getUrl sends the request to SEARCH_AUTH_PRODUCT.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SearchAutherProductReq extends BaseRequest {

    private int type;

    public SearchAutherProductReq(String uid, int page, String name) {
        add("id", uid);
        add("page", String.valueOf(page));
        add("search", name);
    }

    public void setType(int type) {
        add("type", String.valueOf(type));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEARCH_AUTH_PRODUCT;
    }

}
