/*
 * Describes a store coupon issued by the user sid. It holds the face value and the spend needed to
 * use it, how many are issued and how many one person may take, and the issue and validity windows
 * as plain strings. It has getters only, so nothing changes after loading.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class StoreCouponVO extends BaseVO {
	/**
	 * 主键
	 */
	private String id;
	/**
	 * 用户id(发布优惠券人)
	 */
	private String sid;

	/**
	 * 优惠券面额
	 */
	private double money;

	/**
	 * 满多少钱可以用
	 */
	private double fullMoney;

	/**
	 * 发放数量
	 */
	private int num;

	/**
	 * 领取限制
	 */
	private int limitNum;

	/**
	 * 发放开始时间
	 */
	private String releaseStartTime;

	/**
	 * 发放结束时间
	 */
	private String releaseEntTime;

	/**
	 * 优惠券有效期开始时间
	 */
	private String validStartTime;

	/**
	 * 优惠券有效期结束时间
	 */
	private String validEntTime;

	public String getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public double getMoney() {
		return money;
	}

	public double getFullMoney() {
		return fullMoney;
	}

	public int getNum() {
		return num;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public String getReleaseStartTime() {
		return releaseStartTime;
	}

	public String getReleaseEntTime() {
		return releaseEntTime;
	}

	public String getValidStartTime() {
		return validStartTime;
	}

	public String getValidEntTime() {
		return validEntTime;
	}
}
