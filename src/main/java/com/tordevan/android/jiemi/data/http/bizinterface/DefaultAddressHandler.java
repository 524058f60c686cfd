/*
 * HTTP handler for a single address: the listener and caller data go unchanged to BaseHttpHandler,
 * and getResponseClazz returns DefaultAddressResp, whose payload is one AddressVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DefaultAddressHandler extends BaseHttpHandler {  

    public DefaultAddressHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return DefaultAddressResp.class;
	}  
}
