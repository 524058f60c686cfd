/*
 * Request to DEL_FRIENDS carrying one identifier; the constructor argument named commentId is sent
 * under the key friendCircleId, so the key, not the parameter name, is what the endpoint receives.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DelFriendsCircleReq extends BaseRequest{  
	
	/**
	 * 构造方法
	 * @param commentId 朋友圈标识
	 */
	public DelFriendsCircleReq(String commentId) {
		super();  
		
		add("friendCircleId", commentId);
	}

	@Override
    public String getUrl() {
 
		return JMiCst.REQUEST_API.DEL_FRIENDS;
    }

	private static final long serialVersionUID = 1L;

}
