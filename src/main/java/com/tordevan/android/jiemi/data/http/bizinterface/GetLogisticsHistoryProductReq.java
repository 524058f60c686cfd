/*
 * Request for LOGISTICS_HISTORY_PRODUCT with no constructor parameters; callers set page and size
 * through setters, each sent as a decimal string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetLogisticsHistoryProductReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public void setPage(int page) {
        add("page", String.valueOf(page));
    }

    public void setSize(int size) {
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_HISTORY_PRODUCT;
    }
}
