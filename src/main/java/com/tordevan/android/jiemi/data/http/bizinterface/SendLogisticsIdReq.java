/*
 * Starts a value-added service on an express solution.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 快递发起VAS
 */
public class SendLogisticsIdReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String orderId;
	
    /**
     * solutionId is sent under the key solutionsId, and the fee goes through String.valueOf, so
     * 12.5 becomes "12.5" and 12 becomes "12.0".
     */
    public SendLogisticsIdReq(String solutionId,String vas,double jmVASFee) {

    	add("solutionsId", solutionId);
    	add("vas", vas);
    	add("jmVASFee", String.valueOf(jmVASFee));
    }
	
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.SEND_LOGISTICS_ID;
	}
	
}
