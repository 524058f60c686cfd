/*
 * Builds the logistics-plan detail request. The one-argument constructor adds the plan id, and a
 * flag set later picks the endpoint that getUrl returns.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述:获取物流方案详情请求
 */

public class GetLogisticsProgramDescReq extends BaseRequest {
    private static final long serialVersionUID = 1L;


    /**
     * Stays false unless setDefaultProgram(true) is called, so getUrl returns the detail endpoint
     * by default.
     */
    private boolean defaultProgram = false; //是否默认方案；

    public GetLogisticsProgramDescReq(){
        super();
    }

    public GetLogisticsProgramDescReq(String id){
        super();
        add("id", id);
    }

    public void setDefaultProgram(boolean defaultProgram) {
        this.defaultProgram = defaultProgram;
    }

    /**
     * Reads the flag each time it is called, so setting it after construction still takes effect.
     */
    @Override public String getUrl() {
        return defaultProgram ? JMiCst.REQUEST_API.LOGISTICS_SOLUTION_DDEFAULT :
                JMiCst.REQUEST_API.LOGISTICS_SOLUTION_DETAIL;
    }
}
