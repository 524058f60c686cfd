/*
 * Request for an express order's message details, keyed by order id, sent to the
 * SEND_LOGISTICS_MESSAGE endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 快递查看订单消息
 */
public class SendLogisticsMessageReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    
    private String userId;
    
    private String preExpress;
    
    private String hawbno;
	
    private String sendCompany;
    
    private String vas;
    
    private double jmVASFee;
    
    public SendLogisticsMessageReq(String orderId) {
    	// When StringUtil.isNotBlank rejects orderId, no parameter is added and the request goes
    	// out with no parameters at all.
    	if(StringUtil.isNotBlank(orderId))
		  add("orderId", orderId);
    }
	
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.SEND_LOGISTICS_MESSAGE;
	}
	
}
