/*
 * Holds one shipment record: id, tracking numbers, carrier label, fees, weight, status lines and a
 * deduction flag. The tracking numbers, carrier and insurance fee have setters; the rest are
 * read-only after parsing.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**物流实体
  */

public class LogisticsMessageVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive, so it reads as false when the data omits it.
	 */
	private boolean deductmoney;
	private String id;
	/**
	 * Fees and weight are doubles set to 0.0 when missing; binary doubles do not hold most decimal
	 * fractions exactly, so sums of them need rounding before display.
	 */
	private double jmLogisticsfee;
	private List<String>  logisticsStatus;//  物流状态
	private String hawbno;//  货运单号
	private String preExpress;//物流公司的单号
	private String sendCompany; // 物流公司标签
	private double jmVASFee;// 保险价格
	private double weight;// 商品重量

	public String getId() {
		return id;
	}
	public List<String> getLogisticsStatus() {
		return logisticsStatus;
	}
	public double getJmLogisticsfee() {
		return jmLogisticsfee;
	}

	public String getHawbno() {
		return hawbno;
	}

	public void setHawbno(String hawbno) {
		this.hawbno = hawbno;
	}

	public String getPreExpress() {
		return preExpress;
	}

	public void setPreExpress(String preExpress) {
		this.preExpress = preExpress;
	}

	public String getSendCompany() {
		return sendCompany;
	}

	public void setSendCompany(String sendCompany) {
		this.sendCompany = sendCompany;
	}

	public double getJmVASFee() {
		return jmVASFee;
	}

	public void setJmVASFee(double jmVASFee) {
		this.jmVASFee = jmVASFee;
	}

	public double getWeight() {
		return weight;
	}
	
	public boolean isDeductmoney() {
		return deductmoney;
	}
	
}
