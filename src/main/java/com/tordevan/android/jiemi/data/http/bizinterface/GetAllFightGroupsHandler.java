/*
 * Hands the listener and post entity to BaseHttpHandler unchanged and reports
 * GetAllFightGroupsResp, which carries a PinDanItemVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAllFightGroupsHandler extends BaseHttpHandler {


    public GetAllFightGroupsHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }


    @Override
    public Class<?> getResponseClazz() {
        return GetAllFightGroupsResp.class;
    }
}
