/*
 * Request whose id is appended to the GET_QB_PRODUCT_DETAIL path in getUrl instead of being added
 * as a parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取区块链商品详情请求参数
 *
 */
public class QBProductDetailReq extends BaseRequest {
	private String id;
	public QBProductDetailReq(String id) {
		this.id = id;
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_QB_PRODUCT_DETAIL+id;
	}
}
