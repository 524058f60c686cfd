/*
 * Builds the order modification request. The order id goes out under id, the total fee under
 * totalFee and the remark under sellerRemark. Values come from the two-argument constructor or
 * from setters after the no-argument constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ModifyOrderReq extends BaseRequest {
	private String orderId;// 订单序号
	private String totalFee;// 订单总额
	private String remark;
	private String postage;//邮费
	public ModifyOrderReq(String orderId, String totalFee) {
		this.orderId = orderId;
		this.totalFee = totalFee;
		add("id", orderId);
		add("totalFee", totalFee);
	}
	public ModifyOrderReq() {
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
		add("id", orderId);
	}
	
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
		add("totalFee", totalFee);
	}
	public void setRemark(String remark) {
		this.remark = remark;
		add("sellerRemark", remark);
	}



	/**
	 * @param postage The postage to set.
	 */
	public void setpostage(double postage) {
		// The postage goes straight into the request as String.valueOf of the double, so 8 becomes
		// 8.0; the postage field is left unchanged.
		add("postage", String.valueOf(postage));
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.MODIFY_ORDER;
	}
}
