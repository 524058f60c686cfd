package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LookIdCardReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String orderId;
	private int type;// 方式
	private String userId;// 用户ID
	private String consignee;// 上传的收货人身份
	private String idNum;// 身份证号码
	private String frontIDUri;// 身份证正面
	private String backIDUri;// 身份证背面
	private String idName;// 收货人姓名
	

	/**
	 * @param orderId
	 *            sent as the order or tan number
	 */
	public LookIdCardReq(String orderId) {
		// The server key is orderOrTanNo rather than orderId, and this is the only parameter the
		// request adds.
		add("orderOrTanNo", orderId);
	}
	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOOK_IDCARD;
	}

}
