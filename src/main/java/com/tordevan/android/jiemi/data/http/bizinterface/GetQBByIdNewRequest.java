/*
 * Request for a page of timeline products by flash-sale id, posted to GET_QB_BY_ID_NEW. Unlike
 * GetQBByIdRequest, it also sends the isCurrent and isNext flags.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Description: 获取时间轴具体信息接口
 */
public class GetQBByIdNewRequest extends BaseRequest {
    private String id;
    private String page;
    private String size;
    /**
     * Every number is sent as decimal text, so page 1 becomes "1"; isCurrent and isNext are not
     * kept in fields.
     */
    public GetQBByIdNewRequest(String id, int page, int size, int isCurrent,int isNext) {
        this.id = id;
        this.page = String.valueOf(page);
        this.size = String.valueOf(size);
        add("flashSalesId", id);
        add("page", this.page);
        add("size", this.size);
        add("isCurrent", String.valueOf(isCurrent));
        add("isNext", String.valueOf(isNext));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_QB_BY_ID_NEW;
    }
}
