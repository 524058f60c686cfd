/*
 * Request to edit an order evaluation, whose parameters all come from the constructor and which
 * goes to a fixed endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.util.List;

public class EditProOrderEvaluationReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private boolean change = false;

	// 构造函数
	public EditProOrderEvaluationReq(String orderId, String desc,
			List<String> imgURL) {
		add("shareOrderId", orderId);
		add("comments", desc);
		change = true;
		// Each image gets an indexed key, so two URLs become imgList[0] and imgList[1]. An empty
		// list adds no keys, and a null list throws NullPointerException.
		for (int i = 0; i < imgURL.size(); i++) {
			add("imgList[" + i + "]", imgURL.get(i));
		}
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.EDIT_PRO_ORDER_EVALUATION_PRO;
	}

}
