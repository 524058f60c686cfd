/*
 * Request for a page of timeline products, sending the id as flashSalesId together with page and
 * size to GET_QB_BY_ID.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Description: 获取时间轴具体信息接口
 */
public class GetQBByIdRequest extends BaseRequest {
    private String id;
    private String page;
    private String size;
    public GetQBByIdRequest(String id, int page, int size) {
        this.id = id;
        // Page and size are stored as text, so the fields match the parameter values; size 20, for
        // example, is kept and sent as "20".
        this.page = String.valueOf(page);
        this.size = String.valueOf(size);
        add("flashSalesId", id);
        add("page", this.page);
        add("size", this.size);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_QB_BY_ID;
    }
}
