/*
 * Request to the CIRCLE_DETAIL address for one item, identified by the constructor's id.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCircleDetailReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * @param id
     */
    public GetCircleDetailReq(String id) {
        // The parameter key is friendCircleId, even though the argument is named id.
        add("friendCircleId", id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.CIRCLE_DETAIL;
    }

    
}
