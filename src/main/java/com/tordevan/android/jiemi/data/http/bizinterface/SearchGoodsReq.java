/*
 * Builds a keyword goods search with paging and sort order. The keywords go out as word, and page,
 * size and orderBy as decimal strings.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SearchGoodsReq extends BaseRequest {

    public SearchGoodsReq(String keyWords, int page, int size, int orderBy) {
        add("word", keyWords);
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
        add("orderBy", String.valueOf(orderBy));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEARCH_GOODS;
    }

}
