/*
 * Request for GET_HOME_FOLLOW_FEEDS with no constructor parameters; callers supply size, page and
 * oldTime through setters before sending.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetHomeFollowFeedsReq extends BaseRequest {

    public void setSize(int size) {
        add("size", String.valueOf(size));
    }

    public void setPage(int page) {
        add("page", String.valueOf(page));
    }

    public void setOldTime(Long oldTime) {

        // A null oldTime goes through String.valueOf(Object) and is sent as the text "null".
        add("oldTime", String.valueOf(oldTime));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_FOLLOW_FEEDS;
    }
}
