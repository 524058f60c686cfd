/*
 * Builds an add-market request: the coordinates are sent as decimal strings from String.valueOf,
 * and the name, ename, address and description are sent as given.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class AddMarketReq extends BaseRequest {

	private static final long serialVersionUID = 5510094992435029673L;

	public AddMarketReq(double longitude, double latitude,String name,String ename,String shopAddress,String shopDesc){
		add("longitude", String.valueOf(longitude));
		add("latitude", String.valueOf(latitude));
		add("name", name);
		add("ename", ename);
		add("shopAddress", shopAddress);
		add("shopDesc", shopDesc);
	}
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ADD_MARKET;
	}

}
