/*
 * Handler for the paged product list under one entry: it forwards the listener and user data to
 * BaseHttpHandler and reports GetQBByIdNewResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 债主下面的商品(带分页)
 */
public class GetQBByIdNewHandler extends BaseHttpHandler {
  public GetQBByIdNewHandler(HttpResponseListener l, Object userData) {
    super(l, userData);
  }

  @Override
  public Class<?> getResponseClazz() {
    return GetQBByIdNewResp.class;
  }
}
