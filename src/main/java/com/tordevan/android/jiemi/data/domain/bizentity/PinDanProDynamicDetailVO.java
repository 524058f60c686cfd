/*
 * Describes one PinDan order state: joined users in groupPeoples, status, order id, main user id,
 * expiry time, lackPeople count, share user id and info, and a steps value.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class PinDanProDynamicDetailVO extends BaseVO {
	
	private List<JoinPinDanUserVO> groupPeoples;
	/**
	 * status is the only field with a setter, so it alone can be changed on the client copy.
	 */
	private String status;
	private String orderId;
	private String mainUserId;
	private long expiresTime;
	private int lackPeople;
	private String shareUserId;
	private int steps;
	private PinDanUserVO shareInfo;

	public int getSteps() {
		return steps;
	}
	public String getShareUserId() {
		return shareUserId;
	}
	public PinDanUserVO getShareInfo() {
		return shareInfo;
	}
	public List<JoinPinDanUserVO> getGroupPeoples() {
		return groupPeoples;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public int getLackPeople() {
		return lackPeople;
	}
	public long getExpiresTime() {
		return expiresTime;
	}
	public String getMainUserId() {
		return mainUserId;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	
}
