/*
 * Bundles sign-in history and exchange history with the figures for exchanging. todayExchangeCount
 * is the only field with a setter, so it is the one value callers can change here. The rest are
 * read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class GetSignRecordVO extends BaseVO{
	private static final long serialVersionUID = 1L;
	private List<SignRecordVO> exchange;//兑换历史
	private List<SignRecordVO> signList;//签到记录历史
	/**
	 * A double, so amounts derived from it carry binary rounding.
	 */
	private double totalFee;//积分汇率
	private int exchangeValve;//兑换门槛
	private int todayExchangeCount;//今日已兑换卷数量
	/**
	 * Kept as a string, like currCanEx, so callers must parse it before doing any arithmetic.
	 */
	private String totalCanEx;//总共查询可兑换卷总额
	private String currCanEx;//当前可兑换卷总额
	public String getCurrCanEx() {
		return currCanEx;
	}
	public String getTotalCanEx() {
		return totalCanEx;
	}
	public int getTodayExchangeCount() {
		return todayExchangeCount;
	}
	public void setTodayExchangeCount(int todayExchangeCount) {
		this.todayExchangeCount = todayExchangeCount;
	}
	public int getExchangeValve() {
		return exchangeValve;
	}
	public List<SignRecordVO> getExchange() {
		return exchange;
	}
	public double getTotalFee() {
		return totalFee;
	}
	public List<SignRecordVO> getSignList(){
		return signList;
	}
	
}
