/*
 * Request for the product like call, sending the id as productId and the uid to the LIKE endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LikeReq extends BaseRequest {

	private String id;

	private String uid;

	public LikeReq(String id, String uid) {
		this.id = id;
		this.uid = uid;
		add("productId", id);
		add("uid", uid);
	}

	public String getId() {
		return id;
	}

	/**
	 * Each setter updates both the field and the sent parameter, so the getters keep matching what
	 * the request carries.
	 */
	public void setId(String id) {
		this.id = id;
		add("productId", id);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
		add("uid", uid);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LIKE;
	}

}
