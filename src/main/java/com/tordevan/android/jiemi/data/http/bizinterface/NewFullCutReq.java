/*
 * Request that creates a full-cut promotion. The constructor adds the name, the use and show time
 * ranges, and chooseType. It then pairs the two money lists into Money objects and sends them as
 * one Gson JSON string under amountList.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewFullCutReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	
	private String name;
	private String startStr;
	private String endStr;
	private Integer chooseType;
	private List<Map<String, BigDecimal>> amountList;
	private Integer isCoupon;
	
	//指定商品
	private String productId;
	
	//显示开始时间  显示结束时间
	private String showEndStr;
	private String showStartStr;

	/**
	 * Each instance's two field names become the JSON keys that Gson writes for one tier.
	 */
	class Money{
		String reducesAmount;
		String fullAmount;
	}
	
	public NewFullCutReq(String name,String useStartAt,
			String useEndAt,String ids,int type,List<String> fullMoney,List<String> cutMoney,String showS,String showe) {
		add("name",name);
		add("startStr" , useStartAt);
		add("endStr", useEndAt);
		if(type == 0)
			add("productId",ids);
		
		add("chooseType", String.valueOf(type));
		
		List<Money> value = new ArrayList<>();
		// The lists are matched by index, so cutMoney needs at least as many entries as fullMoney.
		// For example, ["100","200"] with ["10","30"] gives the pairs (100,10) and (200,30), and
		// an empty fullMoney gives "[]".
		for(int i=0;i<fullMoney.size();i++){
			Money money = new Money();
			money.fullAmount = fullMoney.get(i);
			money.reducesAmount = cutMoney.get(i);
			value.add(money);
		}
		add("amountList", new Gson().toJson(value));
		
		add("showStartStr",showS);
		add("showEndStr",showe);
		
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.NEW_FULL_CUT;
	}
	

}
