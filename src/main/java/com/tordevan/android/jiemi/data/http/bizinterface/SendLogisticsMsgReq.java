/*
 * Request for an express order's messages. The constructor sends its id argument under the key
 * orderId, and getUrl returns LOGISTICS_SEND_MSG.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 快递订单消息
 */
public class SendLogisticsMsgReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;
	
    public SendLogisticsMsgReq(String id) {

    	add("orderId", id);
    }
	
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.LOGISTICS_SEND_MSG;
	}
	
}
