/*
 * Handler for the QB product detail call: it passes the listener and userData to BaseHttpHandler
 * and declares QBProductDetailResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 获取区块链商品详情
 *
 */
public class QBProductDetailHandler extends BaseHttpHandler {

	public QBProductDetailHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return QBProductDetailResp.class;
	}

}
