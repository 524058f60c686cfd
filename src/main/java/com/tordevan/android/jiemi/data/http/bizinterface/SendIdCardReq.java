/*
 * Builds the ID-card submission for an express order. The constructor adds the order, user,
 * consignee and identity fields, plus the front and back image URIs when they are not blank, and
 * getUrl returns the SEND_IDCARD endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 快递填写身份证请求
 */

public class SendIdCardReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	private String idName;
	
	private String orderId;
	
	private String userId;
	
	private String consignee;
	
	private String idNum;
	
	private String frontIDUri;
	
	private String backIDUri;

	// The ID card image URIs are only sent when present
	public SendIdCardReq(String orderId,String userId,String consignee,String idNum,String idName,String frontIDUri,String backIDUri) 
	{
		// These five parameters are added whatever their values, unlike the two image URIs below.
		add("orderId", orderId);
		add("userId", userId);
		add("consignee", consignee);
		add("idNum", idNum);
		add("idName", idName);
		// The keys are spelled frontIdUri and backIdUri, with a different case from the field
		// names; a URI that StringUtil.isNotBlank rejects leaves its key out of the request
		// entirely.
		if(StringUtil.isNotBlank(frontIDUri))
		   add("frontIdUri", frontIDUri);
		if(StringUtil.isNotBlank(backIDUri))
	       add("backIdUri", backIDUri);
    }

	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.SEND_IDCARD;
	}

}
