/*
 * Request that either edits or deletes a product category. The constructor flag chooses the
 * endpoint, and the setters add the name and the id.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class EditDeleSortReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	
	private boolean dele = false;

	// 构造函数
	public EditDeleSortReq(boolean dele) {
		this.dele = dele;
	}

	/**
	 * The category name is sent under the key productClassifyName.
	 */
	public void setName(String name) {
		add("productClassifyName", name);
	}

	public void setId(String id) {
		add("id", id);
	}

	@Override
	public String getUrl() {
		return dele ? JMiCst.REQUEST_API.DELE_SORT
				: JMiCst.REQUEST_API.EDIT_SORT;
	}

}
