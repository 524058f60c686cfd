/*
 * Request that creates a store coupon. The constructor passes its eight string arguments unchanged
 * to add under matching keys, and getUrl points at NEW_STORE_COUPONS.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;

/**
 * 创建商品优惠券
 *
 */
public class NewStoreCouponReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	//红包金额
	private BigDecimal redAmount ;
	//最小使用金额
	private BigDecimal minAmount;
	//使用开始时间
	private String useStartAt;
	//使用结束时间
	private String useEndAt;
	
	//展示的开始时间
	private String showStartAt;
	//展示的结束时间
	private String showEndAt;
	
	private Integer redCount ;
	//个人限领
	private Integer buyerLimitaryCount ;
	
	//指定商品
	private String productId;
	private Integer chooseType;
	
	
	
	public NewStoreCouponReq(String redAmount,
			String minAmount, String useStartAt, String useEndAt,
			String showStartAt, String showEndAt, String redCount,
			String buyerLimitaryCount){
		
		// No argument is converted, checked or skipped here, so null or blank values reach add
		// just as they were given.
		add("redAmount", redAmount);
		add("minAmount", minAmount);
		add("useStartAt", useStartAt);
		add("useEndAt", useEndAt);
		add("showStartAt", showStartAt);
		add("showEndAt", showEndAt);
		add("redCount", redCount);
		add("buyerLimitaryCount", buyerLimitaryCount);
	
		
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.NEW_STORE_COUPONS;
	}

}
