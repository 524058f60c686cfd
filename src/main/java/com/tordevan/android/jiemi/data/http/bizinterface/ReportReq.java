/*
 * Builds a report request in the constructor: the id goes out as productId, content is sent as is,
 * and the int type as its decimal string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ReportReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public ReportReq(String id, String content, int type) {
        add("productId", id);
        add("content", content);
        add("type", String.valueOf(type));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.REPORT;
    }

}
