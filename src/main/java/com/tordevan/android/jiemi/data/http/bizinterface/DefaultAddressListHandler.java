/*
 * HTTP handler for address lists: the listener and caller data go unchanged to BaseHttpHandler,
 * and getResponseClazz returns DefaultAddressListResp, whose payload is a list of AddressVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DefaultAddressListHandler extends BaseHttpHandler {  

    public DefaultAddressListHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return DefaultAddressListResp.class;
	}
}
