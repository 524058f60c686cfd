/*
 * Request that submits a logistics company and logistics order number for an order to the ZHUANYUN
 * address, keeping each value in a field as well as in the parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ZhuanyunReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String orderId;
	private String company;
	private String no;
	
	/**
	 * Adds no parameters; the three setters must then supply id, logisticsCompany and
	 * logisticsOrderNo.
	 */
	public ZhuanyunReq() {
		super();
	}
	/**
	 * Field names differ from keys: orderId is sent as id, company as logisticsCompany and no as
	 * logisticsOrderNo.
	 */
	public ZhuanyunReq(String orderId, String company, String no) {
		super();
		this.orderId = orderId;
		this.company = company;
		this.no = no;
		add("id", orderId);
		add("logisticsCompany", company);
		add("logisticsOrderNo", no);
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
		add("id", orderId);
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
		add("logisticsCompany", company);
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
		add("logisticsOrderNo", no);
	}
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ZHUANYUN;
	}

	
}
