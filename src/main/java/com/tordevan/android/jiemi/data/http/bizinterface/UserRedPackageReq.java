/*
 * Request for a user's red packages, where the type chooses the API address and an optional seller
 * id is sent as the sellerIds parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UserRedPackageReq extends BaseRequest{
	private static final long serialVersionUID = 1L;
	/**
	 * Type value that switches to the confirm-order address instead of the numbered list address.
	 */
	public static final int GET_IN_CONFIRM_ORDER=4;
	private int type;
	public UserRedPackageReq(int type) {
		super();
		this.type = type;
	}
	public UserRedPackageReq(int type,String sellerId) {
		super();
		this.type = type;
		add("sellerIds", sellerId);
	}
	public void setBatchPayNo(String batchPayNo){
		add("batchPayNo", batchPayNo);
	}
	@Override
	public String getUrl() {
		String url="";
		// Types 1 to 3 append their own digit to the list address and 4 uses the confirm address;
		// any other value falls back to type 1, e.g. type 0 or 7 gives the same URL as type 1.
		switch (type) { 
		case 1:
			url=JMiCst.REQUEST_API.GET_USER_RED_PACKAGFE_LIST+"1";
			break;
		case 2:
			url=JMiCst.REQUEST_API.GET_USER_RED_PACKAGFE_LIST+"2";
			break;
		case 3:
			url=JMiCst.REQUEST_API.GET_USER_RED_PACKAGFE_LIST+"3";
			break;
		case GET_IN_CONFIRM_ORDER:
			url=JMiCst.REQUEST_API.GET_USER_RED_PACKAGFE_LIST_IN_CONFIRM;
			break;
		default:
			url=JMiCst.REQUEST_API.GET_USER_RED_PACKAGFE_LIST+"1";
			break;
		}
		
		return url;
	}
}
