/*
 * A logistics program with store details, description, service text, two price texts, country data
 * and lists of LogisticsCountryVO and LogisticsServiceVO. It can also hold one nested
 * LogisticsProgramVO in logisticsProgramVOs, the only field with a setter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class LogisticsProgramVO extends BaseVO {

	private String id;
	private String storeName;
	private String storeAddress;
	private String description;
	private String service;
	private String externalPriceInfo;
	private String price_info;
	private String country;
	private String countryId;
	private String flagImg;
	private List<LogisticsCountryVO> countrys;
	private List<LogisticsServiceVO> vases;
	/**
	 * This field has the class's own type, so programs can chain; code that walks the chain must
	 * stop at null, and setting an object as its own nested program would make such a walk never
	 * end.
	 */
	private LogisticsProgramVO logisticsProgramVOs;

	public String getId() {
		return id;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public String getDescription() {
		return description;
	}

	public String getService() {
		return service;
	}

	public String getExternalPriceInfo() {
		return externalPriceInfo;
	}

	public String getPrice_info() {
		return price_info;
	}

	public String getCountry() {
		return country;
	}

	public String getCountryId() {
		return countryId;
	}

	public String getFlagImg() {
		return flagImg;
	}

	public List<LogisticsCountryVO> getCountrys() {
		return countrys;
	}

	public List<LogisticsServiceVO> getVases() {
		return vases;
	}

	public LogisticsProgramVO getLogisticsProgramVOs() {
		return logisticsProgramVOs;
	}

	public void setLogisticsProgramVOs(LogisticsProgramVO logisticsProgramVOs) {
		this.logisticsProgramVOs = logisticsProgramVOs;
	}
}
