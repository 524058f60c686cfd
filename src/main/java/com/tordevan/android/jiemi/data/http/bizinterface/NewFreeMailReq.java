/*
 * Request that creates a free-shipping rule. The constructor turns its arguments into string
 * parameters for NEW_FREE_MAIL, and it adds each threshold or product list only when its switch
 * selects it.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;

public class NewFreeMailReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	//满包裹
	private Integer amountSwitch;
	private BigDecimal fullAmount;
	private String startStr;
	private String endStr;
	private Integer numberSwitch;
	private Integer fullNumber;
	//指定商品
	private String productId;
	private Integer chooseType;
	
	public NewFreeMailReq(int priceType,
			String minAmount, String useStartAt, String useEndAt,
			int numType, String buyerLimitaryCount, String ids,
			int type,String showS,String showe,String name) {
		
		//包裹金额
		add("amountSwitch", String.valueOf(priceType));
		// The amount threshold goes out only when priceType is 1; for example, priceType 0 sends
		// amountSwitch "0" and no fullAmount.
		if(priceType == 1)
			add("fullAmount", minAmount);
		
		add("startStr", useStartAt);
		add("endStr", useEndAt);
		
		//包裹个数
		add("numberSwitch", String.valueOf(numType));
		// The count threshold works the same way: fullNumber is sent only when numType is 1.
		if(numType == 1)
			add("fullNumber", buyerLimitaryCount);
		
		//指定商品
		if(type == 0)
			add("productId",ids);
		// Product ids go out only for type 0, but chooseType is sent for every type.
		add("chooseType", String.valueOf(type));
		
		add("showStartStr",showS);
		add("showEndStr",showe);
		add("name",name);
		
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.NEW_FREE_MAIL;
	}

	
	
	
}
