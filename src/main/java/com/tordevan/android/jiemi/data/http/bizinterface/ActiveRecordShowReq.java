/*
 * Builds a paged activity-record query, with page and state sent as request parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ActiveRecordShowReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;

	public ActiveRecordShowReq(int page,int type,int activeType){
		
		add("state",String.valueOf(type));
		add("page", String.valueOf(page));
		
		this.activeType=activeType;
	}

	int activeType;
	
	@Override
	public String getUrl() {
		// activeType 0 uses the general record endpoint, and any other value uses the free-mail
		// one.
		return activeType==0?JMiCst.REQUEST_API.ACTIVE_RECORD_SHOW:JMiCst.REQUEST_API.FREE_MAIL_ACTIVE_RECORD_SHOW;
	}

}
