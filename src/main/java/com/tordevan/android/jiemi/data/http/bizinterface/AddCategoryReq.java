/*
 * Builds an add-category request from a category name and a parent id, each kept both as a field
 * and as a request parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class AddCategoryReq extends BaseRequest {
	
	private static final long serialVersionUID = 6108810842784618088L;

	public AddCategoryReq(String classify, String parentId) {
		this.classify = classify;
		this.parentId = parentId;
		add("classify", classify);
		add("parentId", parentId);
	}
	
	private String classify;
	
	private String parentId;

	public String getClassify() {
		return classify;
	}

	/**
	 * Each setter also calls add again, so a later change reaches the request parameters and not
	 * only the field.
	 */
	public void setClassify(String classify) {
		this.classify = classify;
		add("classify", this.classify);
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
		add("parentId", this.parentId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ADD_CATEGORY;
	}
	
}
