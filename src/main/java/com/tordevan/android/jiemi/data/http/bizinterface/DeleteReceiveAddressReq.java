/*
 * Request to delete a receive address. The id fixed at construction is appended to the
 * DELETE_RECEIVE_ADDRESS prefix to form the URL, and no parameters are added.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DeleteReceiveAddressReq extends BaseRequest {

	private static final long serialVersionUID = -7903556376886298671L;
	
	private String id;

	public DeleteReceiveAddressReq(String id) {
		super();
		this.id = id;
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.DELETE_RECEIVE_ADDRESS + id;
	}

}
