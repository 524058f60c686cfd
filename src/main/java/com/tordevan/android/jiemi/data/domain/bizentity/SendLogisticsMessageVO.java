/*
 * Carries the record of one shipment: ids and status strings, carrier data, fee and weight
 * doubles, addresses, a remark, a list of info lines, the products inside, and an update time. The
 * class has getters only. Its fee fields are stored independently of one another.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class SendLogisticsMessageVO extends BaseVO {

	private String id;
	private String status;
	private String hawbno;
	private String sendCompany;
	private String preExpress;
	/**
	 * The fees, duty and weight are doubles held in binary floating point.
	 */
	private double jmLogisticsfee;
	private double jmVASFee;
	private double duty;
	private double finalWeight;
	/**
	 * totlaFee is a field of its own. Nothing here sums the other fees into it.
	 */
	private double totlaFee;
	private String idName;
	private String address;
	private String storeAddress;
	/**
	 * The shipping address appears twice: address as a String and orderAddress as an AddressVO.
	 * Neither is derived from the other.
	 */
	private AddressVO orderAddress;
	private String remark;
	/**
	 * Both lists are returned as stored and are null if never assigned. products holds ProductVO
	 * entries, whose price and amount are text.
	 */
	private List<String> logisticsInfos;
	private List<ProductVO> products;
	private long updatedAt;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getHawbno() {
		return hawbno;
	}

	public String getSendCompany() {
		return sendCompany;
	}

	public String getPreExpress() {
		return preExpress;
	}

	public double getJmLogisticsfee() {
		return jmLogisticsfee;
	}

	public double getJmVASFee() {
		return jmVASFee;
	}

	public double getDuty() {
		return duty;
	}

	public double getFinalWeight() {
		return finalWeight;
	}

	public double getTotlaFee() {
		return totlaFee;
	}

	public String getIdName() {
		return idName;
	}

	public String getAddress() {
		return address;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public AddressVO getOrderAddress() {
		return orderAddress;
	}

	public String getRemark() {
		return remark;
	}

	public List<String> getLogisticsInfos() {
		return logisticsInfos;
	}

	public List<ProductVO> getProducts() {
		return products;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}
}
