/*
 * Builds the logistics-plan list request. A country id selects the country-specific endpoint; with
 * no id, the general list endpoint is used.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述:获取物流方案列表请求
 */

public class GetLogisticsProgramReq extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private String id;

    public GetLogisticsProgramReq(){
        super();
    }

    public GetLogisticsProgramReq(String id){
        super();
        this.id = id;
        add("countryId", id);
    }

    /**
     * A constructor call with a null id leaves id null, so the general endpoint is chosen even
     * though a null countryId was added.
     */
    @Override public String getUrl() {
        return id != null? JMiCst.REQUEST_API.LOGISTICS_SOLUTION_COUNTRY:
                JMiCst.REQUEST_API.LOGISTICS_SOLUTION;
    }
}
