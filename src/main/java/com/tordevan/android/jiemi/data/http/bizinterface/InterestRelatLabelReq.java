/*
 * Request for the fixed INTEREST_RELATS endpoint built from a type and a tagId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取相关兴趣标签
 */
public class InterestRelatLabelReq  extends BaseRequest {

	private static final long serialVersionUID = -8252530233739098581L;

	/**
	 * type+"" turns 5 into "5" and a null Integer into "null"; tagId is added unchanged after it.
	 */
	public InterestRelatLabelReq(Integer type,String tagId) {
		add("type",type+"");
		add("tagId",tagId);
	}
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.INTEREST_RELATS;
	}
	
	

}
