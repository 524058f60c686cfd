/*
 * Shipping request for the ORDER_SHIP API that records an order's logistics company and tracking
 * number. Callers either use the four-argument constructor or start empty and call the setters,
 * which reuse the same keys as the constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderShipReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public OrderShipReq() {
	};

	/**
	 * Arguments map to keys as follows: ordId to id, logisticsCp to logisticsCompany, logisticsNum
	 * to logisticsOrderNo and name to logisticsCompanyName.
	 */
	public OrderShipReq(String ordId, String logisticsCp, String logisticsNum, String name) {
		this.orderId = ordId;
		this.logisticsCP = logisticsCp;
		this.logisticsNum = logisticsNum;
		add("id", orderId);
		add("logisticsCompany", logisticsCP);
		add("logisticsOrderNo", logisticsNum);
		add("logisticsCompanyName", name);

	}

	private String orderId;// 订单ID
	private String logisticsCP;// 物流公司
	private String logisticsNum;// 发货物流单号
	private String logisticsCompanyName;
	private int logisticsType;// 发货物流类型

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
		add("id", orderId);
	}

	public String getLogisticsCP() {
		return logisticsCP;
	}

	public void setLogisticsCP(String logisticsCP) {
		this.logisticsCP = logisticsCP;
		add("logisticsCompany", logisticsCP);
	}

	public String getLogisticsNum() {
		return logisticsNum;
	}

	public void setLogisticsNum(String logisticsNum) {
		this.logisticsNum = logisticsNum;
		add("logisticsOrderNo", logisticsNum);
	}

	/**
	 * Sends the type as decimal text under logisticsType, e.g. 2 becomes "2".
	 */
	public void setlogisticsType(int logisticsType) {
		add("logisticsType", String.valueOf(logisticsType));

	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_SHIP;
	}

}
