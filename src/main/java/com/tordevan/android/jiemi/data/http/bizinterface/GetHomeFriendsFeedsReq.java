/*
 * Request for GET_HOME_FRIENDS_FEEDS with no constructor parameters; callers supply size, page and
 * the lastId string through setters before sending.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetHomeFriendsFeedsReq extends BaseRequest {

    public void setSize(int size) {
        add("size", String.valueOf(size));
    }

    public void setPage(int page) {
        add("page", String.valueOf(page));
    }

    public void setLastId(String lastId) {
        add("lastId", lastId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_FRIENDS_FEEDS;
    }
}
