/*
 * Request that applies red packages to a batch payment; every parameter comes from a setter, none
 * from construction.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.util.List;

public class UseRedPackageReq extends BaseRequest{

	public void setBatchPayNo(String batchPayNo){
		add("batchPayNo", batchPayNo);
	}
	public void setPayType(String payType){
		add("payType", payType);
	}
	/**
	 * 需要使用的红包数据Id
	 * @param redPackageIds
	 */
	public void setRedPackageIds(List<String> redPackageIds){
		StringBuffer totalIds =new StringBuffer();
		// Ids are joined with commas, e.g. ["a", "b"] gives "a,b"; a null or empty list adds no
		// redPackageUserId parameter at all.
		if(redPackageIds==null||redPackageIds.isEmpty()) return;
		for (String itemId : redPackageIds) {
			totalIds.append(itemId+",");
		}
		// The early return guarantees at least one id, so the buffer is never empty when its
		// trailing comma is dropped.
		totalIds.deleteCharAt(totalIds.length()-1);
		add("redPackageUserId", totalIds.toString());
	}
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.USE_RED_PACKAGE;
	}

}
