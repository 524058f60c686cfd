/*
 * Describes one shipping country by id, name and image, with its list of LogisticsProgramVO
 * options that setLogisticsProgramVOs can replace after parsing.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class LogisticsCountryVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String cname;
	private String imgUrl;
	private List<LogisticsProgramVO> logisticsProgramVOs;
	
	public List<LogisticsProgramVO> getLogisticsProgramVOs() {
		return logisticsProgramVOs;
	}
	/**
	 * Stores the given list reference as is, so later changes to that list show through
	 * getLogisticsProgramVOs.
	 */
	public void setLogisticsProgramVOs(List<LogisticsProgramVO> logisticsProgramVOs) {
		this.logisticsProgramVOs = logisticsProgramVOs;
	}
	public String getId() {
		return id;
	}
	public String getCname() {
		return cname;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	

}
