/*
 * Builds the total-fee check for CHECK_TOTAL_FEE, keeping the detail string both in a field for
 * getDetail and as the detail parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 校验商品价格
 */
public class CheckTotalFeeReq extends BaseRequest
{
	private static final long serialVersionUID = 8027153822303724755L;
	private String detail;
	
	public CheckTotalFeeReq(String detail)
	{
		this.detail = detail;
		add("detail", detail);
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String detail)
	{
		// The field and the parameter are updated together so that getDetail matches what is sent.
		this.detail = detail;
		add("detail", detail);
	}

	@Override
	public String getUrl()
	{
		return JMiCst.REQUEST_API.CHECK_TOTAL_FEE;
	}

}
