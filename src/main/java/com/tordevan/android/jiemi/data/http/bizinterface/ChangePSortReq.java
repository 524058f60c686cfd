/*
 * Builds the request sent to CHANGE_P_SORT, passing the ids string given to the constructor as its
 * only parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ChangePSortReq  extends BaseRequest {
	public ChangePSortReq(String ids){
		add("ids", ids);
	}
	private static final long serialVersionUID = 1L;
	private boolean dele = false;
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHANGE_P_SORT;
	}
}
