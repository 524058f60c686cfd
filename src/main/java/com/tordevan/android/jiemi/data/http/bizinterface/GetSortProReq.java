/*
 * Paged request for items under one classification, sent to the fixed GET_SORT_PRO endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetSortProReq extends BaseRequest{

    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SORT_PRO;
    }

    /**
     * The id goes in unchanged under userProductClassifyId; page is converted, so 2 becomes "2",
     * and added second.
     */
    public GetSortProReq(String id, int page){
        add("userProductClassifyId",id);
        add("page",String.valueOf(page));
    }
}
