package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

/***
 * 店铺优惠券
 * 
 */
public class AuthStoreCouponsVO extends BaseVO {
	/**
	 * The use window (useStartAt to useEndAt) and the show window (showStartAt to showEndAt) are
	 * separate ranges. serviceTime holds the server's time.
	 */
	private String id;
	private int type;
	private String shopUserId;
	/**
	 * 红包面额 如果是优惠券，就是优惠券面额
	 */
	private BigDecimal redAmount;
	/**
	 * 最低消费
	 */
	private BigDecimal minAmount;
	/**
	 * 使用开始时间
	 */
	private long useStartAt;
	/**
	 * 使用结束时间
	 */
	private long useEndAt;
	/**
	 * 展示开始时间
	 */
	private long showStartAt;
	/**
	 * 展示结束时间
	 */
	private long showEndAt;
	/**
	 * 可发放总数目
	 */
	private int redCount;
	/**
	 * 发放数目
	 */
	private int receiveCount;
	/**
	 * 每人限领数目
	 */
	private Integer buyerLimitaryCount;

	/**
	 * 服务器系统时间
	 */
	private long serviceTime;

	/**
	 * @return serviceTime
	 */
	public long getServiceTime() {
		return serviceTime;
	}

	/**
	 * @return type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return shopUserId
	 */
	public String getShopUserId() {
		return shopUserId;
	}

	/**
	 * @return redAmount
	 */
	public BigDecimal getRedAmount() {
		return redAmount;
	}

	/**
	 * @return minAmount
	 */
	public BigDecimal getMinAmount() {
		return minAmount;
	}

	/**
	 * @return useStartAt
	 */
	public long getUseStartAt() {
		return useStartAt;
	}

	/**
	 * @return useEndAt
	 */
	public long getUseEndAt() {
		return useEndAt;
	}

	/**
	 * @return showStartAt
	 */
	public long getShowStartAt() {
		return showStartAt;
	}

	/**
	 * @return showEndAt
	 */
	public long getShowEndAt() {
		return showEndAt;
	}

	/**
	 * @return redCount
	 */
	public int getRedCount() {
		return redCount;
	}

	/**
	 * @return buyerLimitaryCount
	 */
	public Integer getBuyerLimitaryCount() {
		// buyerLimitaryCount is an Integer, so this returns null when no limit was set.
		return buyerLimitaryCount;
	}

	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return receiveCount
	 */
	public Integer getReceiveCount() {
		// Boxes the int field, so unlike getBuyerLimitaryCount this never returns null; an absent
		// value reads as 0.
		return receiveCount;
	}

}
