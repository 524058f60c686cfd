/*
 * Builds a GET_FUNS_LIST request tied to a redPackageId, either paged by page number or filtered
 * by userName; the two constructors send different parameter sets.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFunsListReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetFunsListReq(int page, String id) {
        add("page", String.valueOf(page));
        // Page size is fixed at 100 and cannot be set by the caller.
        add("size", "100");
        add("redPackageId", id);
    }

    public GetFunsListReq(String name, String id) {
        add("userName", name);
        add("redPackageId", id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_FUNS_LIST;
    }
}
