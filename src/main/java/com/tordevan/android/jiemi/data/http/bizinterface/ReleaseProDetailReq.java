/*
 * Request for a published product's detail when it is edited; nothing is added at construction,
 * and setId adds the "id" parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 编辑商品: 获取已发布商品详情
 */
public class ReleaseProDetailReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public void setId(String id) {
		add("id", id);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.RELEASE_PRO_DETAIL;
	}
}
