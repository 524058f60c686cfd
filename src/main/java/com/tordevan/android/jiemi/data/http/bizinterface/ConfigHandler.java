/*
 * HTTP handler for configuration replies: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns ConfigResp, whose payload is a ConfigVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ConfigHandler extends BaseHttpHandler {  

    public ConfigHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return ConfigResp.class;
	}  
}
