/*
 * Paged request for the GET_CAN_SHAI_DAN address; the page number is its only parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCanShaiDanListReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * @param page
     */
    public GetCanShaiDanListReq(int page) {
        // The page is added as decimal text under key page, so 3 becomes "3". Zero and negative
        // values pass through unchecked.
        add("page", String.valueOf(page));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CAN_SHAI_DAN;
    }

    
}
