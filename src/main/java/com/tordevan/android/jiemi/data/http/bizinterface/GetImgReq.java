/*
 * Builds the SPLASH_IMG request from a user id and device type, stored in fields and sent as
 * parameters; the setters send new parameter values without touching the fields.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import android.content.Context;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetImgReq extends BaseRequest {

    private String userId;
    private String deviceType;

    public GetImgReq(Context context, String userId, String deviceType) {
        this.userId = userId;
        this.deviceType = deviceType;
        add("userId", userId);
        add("deviceType", deviceType);
    }

    /**
     * Sends a new deviceType parameter; the deviceType field keeps its constructor value.
     */
    public void setDeviceType(String deviceType) {
        add("deviceType", deviceType);
    }

    public void setUserId(String userId) {
        add("userId", userId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SPLASH_IMG;
    }
}
