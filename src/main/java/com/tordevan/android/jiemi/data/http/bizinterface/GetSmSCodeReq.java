/*
 * Request whose URL is the GET_SMS_CODE constant with the uid string appended directly, with no
 * separator added here.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetSmSCodeReq extends BaseRequest {

    private String uid;

    public GetSmSCodeReq(String uid) {
        this.uid = uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        // The uid is read on every call, so a setUid after construction changes the URL, and a
        // null uid appends the text null.
        return JMiCst.REQUEST_API.GET_SMS_CODE + uid;
    }
}
