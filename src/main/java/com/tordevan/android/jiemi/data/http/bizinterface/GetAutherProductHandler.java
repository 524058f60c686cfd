/*
 * Passes the listener and post entity through to BaseHttpHandler and names GetAutherProductResp as
 * the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAutherProductHandler extends BaseHttpHandler {

	public GetAutherProductHandler(HttpResponseListener responseListener,
			Object postEntity) {
		super(responseListener, postEntity);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetAutherProductResp.class;
	}

}
