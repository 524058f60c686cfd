/*
 * Group-buy lookup request filled through setters, each adding one parameter. setId sends its
 * value as groupProductId; the other two setters add shareUserId and mainUserId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取寻找拼单信息的请求参数
 *
 */
public class CanPinDanReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private String id;

    public void setId(String id) {
        add("groupProductId", id);
    }

    public void setshareUserId(String id) {
        add("shareUserId", id);
    }
    public void setmainUserId(String id) {
        add("mainUserId", id);
    }
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.CAN_PIN_DAN;
    }
}
