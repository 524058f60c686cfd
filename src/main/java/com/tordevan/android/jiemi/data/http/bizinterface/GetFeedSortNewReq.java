/*
 * Builds a paged request for the FEED_SORT_NEW endpoint, sending page and size as decimal strings
 * and tabValue as given; only the constructor sets parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFeedSortNewReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetFeedSortNewReq(int page, String tabValue, int size) {
        add("page", String.valueOf(page));
        add("tabValue", tabValue);
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.FEED_SORT_NEW;
    }
}
