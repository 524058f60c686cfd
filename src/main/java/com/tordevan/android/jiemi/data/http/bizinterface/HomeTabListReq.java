/*
 * Request that calls add for no parameters; getUrl returns GET_HOME_TAB.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class HomeTabListReq extends BaseRequest {
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_HOME_TAB;
    }
}
