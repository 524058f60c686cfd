/*
 * Builds a goods search within an activity. The keywords go out as name and the id as activeId,
 * and the request goes to SEARCH_ACTION_GOODS.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SearchActionGoodsReq extends BaseRequest {

    public SearchActionGoodsReq(String keyWords, String id) {
        add("name", keyWords);
        add("activeId", id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEARCH_ACTION_GOODS;
    }

}
