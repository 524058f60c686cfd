package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ModifyCannotBuyReq extends BaseRequest{

	private String id;
	
	public void setId(String id) {
		this.id=id;
		
	}
	
	// The id is appended to the request path
	@Override
	public String getUrl() {
		// setId must be called first; with no id, the builder appends the text "null" to the path.
		return new StringBuilder(String.valueOf(JMiCst.REQUEST_API.MODIFY_CANNOT_BUY)).append(id).toString();
	}

}
