/*
 * Personal-info request built entirely through setters. Each setter stores its value and adds it
 * as a parameter, so only the options actually set are sent to AUTH_PERSONALINFO_NEW.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取个人基本信息的请求参数
 *
 */
public class AutherPersonalInfoReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String perId;	//用户ID

    private boolean details;	// 详细信息

    private String deviceId;	//设备id

    private boolean latest;	//最近浏览的数据

    public boolean isLatest() {
        return latest;
    }


    /**
     * Boolean options go out as "true" or "false" via String.valueOf.
     */
    public void setLatest(boolean latest) {
        this.latest = latest;
        add("latest", String.valueOf(latest));
    }


    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        add("deviceId", deviceId);
    }


    public String getPerId() {
        return perId;
    }

    /**
     * The value is kept as perId but sent under the parameter name id.
     */
    public void setPerId(String id) {
        this.perId = id;
        add("id", id);
    }

    public boolean getDetails() {
        return details;
    }


    public void setDetails(boolean details) {
        this.details = details;
        add("details", String.valueOf(details));
    }


    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.AUTH_PERSONALINFO_NEW;
    }
}
