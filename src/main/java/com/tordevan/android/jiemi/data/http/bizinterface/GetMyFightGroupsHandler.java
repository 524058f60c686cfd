/*
 * Connects a listener and tag to the group-buy list call, and names GetMyFightGroupsResp as the
 * response type; that class wraps a list of GetAllFightGroupsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:我的拼团数据请求封装
 */

public class GetMyFightGroupsHandler extends BaseHttpHandler {

    public GetMyFightGroupsHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetMyFightGroupsResp.class;
    }
}
