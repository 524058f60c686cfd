/*
 * Paged request for the seek-purchase list endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SeekPurchaseListReq extends BaseRequest {
	
    private static final long serialVersionUID = 1L;
    
    /**
     * Both ints are sent as decimal strings; for example, page 2 and size 20 give page="2" and
     * size="20".
     */
    public SeekPurchaseListReq(int page, int size) {
        add("size", String.valueOf(size));
        add("page", String.valueOf(page));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEEKING_PURCHASING_LIST;
    }

}
