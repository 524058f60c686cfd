package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 秒杀提醒
 */
public class FlashRemindReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both ids are added as string parameters under their own names; the class has no fields or
	 * setters, so they are fixed at construction.
	 */
	public FlashRemindReq(String flashSalesId, String flashSalesProductId) {
		add("flashSalesId", flashSalesId);
		add("flashSalesProductId", flashSalesProductId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.FLASH_REMIND;
	}

}
