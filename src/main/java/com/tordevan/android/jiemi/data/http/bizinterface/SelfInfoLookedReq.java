/*
 * Request for the "who viewed me" endpoint, whose only parameter is set after construction.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * “谁看过我”接口
 */
public class SelfInfoLookedReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    /**
     * No constructor adds parameters, so type is sent only if this is called; the int goes out as
     * a decimal string.
     */
    public void setType(int type) {
        add("type", String.valueOf(type));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SELF_INFO_LOOKED;
    }
}
