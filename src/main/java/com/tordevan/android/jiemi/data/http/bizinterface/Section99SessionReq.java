/*
 * Request with no parameters of its own, sent to GET_SECTION99_SESSION.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class Section99SessionReq extends BaseRequest {

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SECTION99_SESSION;
    }

}
