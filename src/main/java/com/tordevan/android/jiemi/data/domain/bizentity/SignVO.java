/*
 * Summarizes sign-in data: the fee per sign and in total, the participant count, and today and
 * three-day counts with the three-day end. It also holds texts, two totals kept as strings, a
 * flag, a count threshold, the user's own sign count and banners.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class SignVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private double signFee;
	private double totalFee;
	private int signPeople;
	private int todaySign;
	private int threeDaySign;
	private String threeDaySignEnd;
	private String text;
	/**
	 * This total is kept as a String, unlike the double signFee and totalFee, so no numeric
	 * formatting applies to it here.
	 */
	private String jiemiTotalFee;
	private String yesterdayTotalFee;
	private int flag;
	private int signCountValve;
	private int userSignCount;
	private List<BannerVO> banner;

	public List<BannerVO> getBanner() {
		return banner;
	}

	public int getUserSignCount() {
		return userSignCount;
	}

	/**
	 * This is the only setter here, letting the user's count change after loading while every
	 * other value stays as received.
	 */
	public void setUserSignCount(int userSignCount) {
		this.userSignCount = userSignCount;
	}

	public int getSignCountValve() {
		return signCountValve;
	}

	public int getFlag() {
		return flag;
	}

	public String getYesterdayTotalFee() {
		return yesterdayTotalFee;
	}

	public String getJiemiTotalFee() {
		return jiemiTotalFee;
	}

	public String getText() {
		return text;
	}

	public String getThreeDaySignEnd() {
		return threeDaySignEnd;
	}

	public int getThreeDaySign() {
		return threeDaySign;
	}

	public int getTodaySign() {
		return todaySign;
	}

	public int getSignPeople() {
		return signPeople;
	}

	public double getSignFee() {
		return signFee;
	}

	public double getTotalFee() {
		return totalFee;
	}

}
