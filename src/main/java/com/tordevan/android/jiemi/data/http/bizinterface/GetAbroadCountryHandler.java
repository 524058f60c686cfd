/*
 * Sends the listener and post entity unchanged to BaseHttpHandler and names GetAbroadCountryResp,
 * a list of CountryRegionVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAbroadCountryHandler extends BaseHttpHandler {

    public GetAbroadCountryHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetAbroadCountryResp.class;
    }

}
