/*
 * Paged request to GET_EXCHANGE_RECORD; page and size are its only parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetExchangeRecordReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * @param page
     * @param size
     */
    public GetExchangeRecordReq(int page, int size) {
        add("page", String.valueOf(page));
        // Both values are added as decimal text, so page 2 with size 10 yields page=2 and size=10.
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_EXCHANGE_RECORD;
    }
}
