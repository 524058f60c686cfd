/*
 * Request for the details of one batch shipping plan: the id given to the constructor is sent
 * under the key solutionId to SEND_LOGISTICS_SOLUTION_DETAIL.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 批量发货方案明细
 */
public class GetSendLogisticsProgramDescReq extends BaseRequest{
	
	private static final long serialVersionUID = 1L;
	
	public GetSendLogisticsProgramDescReq(String id){
		add("solutionId", id);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SEND_LOGISTICS_SOLUTION_DETAIL;
	}
}
