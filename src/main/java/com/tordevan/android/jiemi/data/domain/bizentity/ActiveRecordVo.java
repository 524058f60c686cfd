/*
 * Describes a shop promotion: its id, name, owning shop, type and state. It also holds the
 * full-reduction settings, which are an amount and a count threshold with their switches plus a
 * list of tiers. It carries start, end and display-window timestamps, both as longs and as
 * preformatted strings.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class ActiveRecordVo extends BaseVO {

	private String id;// 活动id
	private String name;// 活动名称
	private String shopUserId;// 店铺id
	private int type;
	private BigDecimal reducesAmount;
	private BigDecimal fullAmount;
	/**
	 * fullNumber, amountSwitch and numberSwitch are plain ints. Nothing in this class relates them
	 * to fullAmount or checks their ranges.
	 */
	private int fullNumber;
	private int amountSwitch;
	private int numberSwitch;
	private long startAt;
	private long endAt;
	private long showStartAt;
	private long showEndAt;
	private int state;
	/**
	 * The server time arrives with the record. It gives a reference clock for comparing against
	 * startAt, endAt, showStartAt and showEndAt.
	 */
	private long serviceTime;// 系统时间戳
	private String startStr;// 活动开始时间
	private String endStr;// 活动结束时间
	private String showStartStr;// 展示 开始时间
	private String showEndStr;// 展示 结束时间
	private int isCoupon; // 是否包含优惠券

	/**
	 * This list stays null if the response omits it, so callers should check it before iterating.
	 */
	private List<ShopFullReducesAmount> shopFullReducesAmounts;

	/**
	 * The getter is named getReducesFee, but it returns the reducesAmount field.
	 */
	public BigDecimal getReducesFee() {
		return reducesAmount;
	}

	/**
	 * @return startStr
	 */
	public String getStartStr() {
		return startStr;
	}

	/**
	 * @return endStr
	 */
	public String getEndStr() {
		return endStr;
	}

	public int getAmountSwitch() {
		return amountSwitch;
	}

	public BigDecimal getFullAmount() {
		return fullAmount;
	}

	public int getNumberSwitch() {
		return numberSwitch;
	}

	public int getFullNumber() {
		return fullNumber;
	}

	public String getShowStartStr() {
		return showStartStr;
	}

	public String getShowEndStr() {
		return showEndStr;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShopUserId() {
		return shopUserId;
	}

	public long getShowStartAt() {
		return showStartAt;
	}

	public long getShowEndAt() {
		return showEndAt;
	}

	public long getStartAt() {
		return startAt;
	}

	public long getEndAt() {
		return endAt;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	public int getIsCoupon() {
		return isCoupon;
	}

	public long getServiceTime() {
		return serviceTime;
	}

	public List<ShopFullReducesAmount> getShopFullReducesAmounts() {
		return shopFullReducesAmounts;
	}

}
