/*
 * Paged request for GET_HOME_TAB_FEEDS: the id is added unchanged, then page and size as decimal
 * strings, so 1 and 20 become "1" and "20".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class HomeTabFeedsReq extends BaseRequest {
    public HomeTabFeedsReq(String id, int page, int size) {
        add("id", id);
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_TAB_FEEDS;
    }
}
