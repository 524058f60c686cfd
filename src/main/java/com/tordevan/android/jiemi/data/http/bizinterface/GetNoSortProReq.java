/*
 * Builds a paged ungrouped-goods request. It sends the id under userProductClassifyId together
 * with the page number, and always targets GET_NO_SORT_PRO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取未分组商品
 */

public class GetNoSortProReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    public GetNoSortProReq(String id, int page) {
        super();
        add("userProductClassifyId", id);
        add("page", String.valueOf(page));
       
    }

    @Override public String getUrl() {
        return JMiCst.REQUEST_API.GET_NO_SORT_PRO;
    }
}
