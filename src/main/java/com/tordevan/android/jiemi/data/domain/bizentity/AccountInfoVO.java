/*
 * Carries a user's withdrawable balance, total and accumulated income, frozen amount and linked
 * Alipay and bank accounts, parsed by Gson. The SerializedName annotations map server keys onto
 * differently named fields, for example balance to myIncome and addUpIncome to incomeTotal.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class AccountInfoVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * 可提现余额
	 */
	@Expose
	@SerializedName("balance")
	private BigDecimal myIncome;
	/**
	 * 总收益
	 */
	@Expose
	@SerializedName("totalIncome")
	private BigDecimal totalIncome;
	/**
	 * 冻结金额
	 */
	@Expose
	@SerializedName("freeze")
	private BigDecimal freeze;
	/**
	 * 支付宝账户
	 */
	@Expose
	@SerializedName("mineAlipay")
	private List<AlipayAccountVO> myAlipayCounts;
	/**
	 * 银行卡账户
	 */
	@Expose
	@SerializedName("mineBank")
	private List<BankCardVO> myBankCard;
	/**
	 * warrant and todayCount have no Expose annotation, so a Gson instance that excludes fields
	 * without Expose leaves them at 0.
	 */
	private int warrant;
	/**
	 * 累计收益
	 */
	@Expose
	@SerializedName("addUpIncome")
	private BigDecimal incomeTotal;
	/**
	 * 今日已提现次数
	 */
	private int todayCount;

	public int getTodayCount() {
		return todayCount;
	}

	public BigDecimal getMyIncome() {
		return myIncome;
	}

	public int getWarrant() {
		return warrant;
	}

	public BigDecimal getIncomeTotal() {
		return incomeTotal;
	}

	public List<AlipayAccountVO> getMyAlipayCounts() {
		return myAlipayCounts;
	}

	/**
	 * This is the only setter and it swaps the Alipay list reference; the bank card list has no
	 * matching setter.
	 */
	public void setMyAlipayCounts(List<AlipayAccountVO> myAlipayCounts) {
		this.myAlipayCounts = myAlipayCounts;
	}

	public List<BankCardVO> getMyBankCard() {
		return myBankCard;
	}

	public BigDecimal getFreeze() {
		return freeze;
	}

	public BigDecimal getTotalIncome() {
		return totalIncome;
	}

}
